package com.ew.intl.open;

/**
 * Samsung 订单校验结果; 渠道商品id即 Samsung 商品id
 */
public class SXValidateData extends ValidateData {

    public void setSamsungProductId(String samsungProductId) {
        setChannelProductId(samsungProductId);
    }
}
