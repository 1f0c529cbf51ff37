package com.ew.intl.open;

import java.util.List;

/**
 * Answers the purchases left unconsumed: their data and signatures, index by index.
 */
public interface IHwPrePCallback {

    void onError(ExError error);

    void onSuccess(List<String> purchaseDataList, List<String> signatureList);
}
