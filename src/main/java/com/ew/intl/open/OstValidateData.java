package com.ew.intl.open;

/**
 * OneStore 订单校验结果; 渠道商品id即 OneStore 商品id
 */
public class OstValidateData extends ValidateData {

    public void setOneStoreProductId(String oneStoreProductId) {
        setChannelProductId(oneStoreProductId);
    }
}
