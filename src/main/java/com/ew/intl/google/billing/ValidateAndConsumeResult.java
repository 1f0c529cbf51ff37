/*
 * An immutable result that pairs a Google Play Purchase with two flags, one for validation and one
 * for consumption, so callers can tell which step failed.
 */
package com.ew.intl.google.billing;

import com.android.billingclient.api.Purchase;
import com.ew.intl.open.Logger;

/**
 * 验证后的商品是否消费成功、是否验证成功的结果
 */
public class ValidateAndConsumeResult {

    private final Purchase purchase;

    // 订单是否验证成功
    private final boolean validateSuccess;

    // 订单是否消费成功
    private final boolean consumeSuccess;

    public ValidateAndConsumeResult(Purchase purchase, boolean validateSuccess, boolean consumeSuccess) {
        this.purchase = purchase;
        this.validateSuccess = validateSuccess;
        this.consumeSuccess = consumeSuccess;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public boolean isConsumeSuccess() {
        return consumeSuccess;
    }

    public boolean isValidateSuccess() {
        return validateSuccess;
    }

    @Override
    public String toString() {
        // Prints the purchase and both flags only when logging is on; otherwise it falls back to
        // the default Object form.
        if (Logger.isLogEnabled()) {
            return '{' +
                    "\"purchase\":" + purchase +
                    ",\"validateSuccess\":" + validateSuccess +
                    ",\"consumeSuccess\":" + consumeSuccess +
                    '}';
        } else {
            return super.toString();
        }
    }
}
