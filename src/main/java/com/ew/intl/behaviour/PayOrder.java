/*
 * Holds the order details that pay events read. Both constructors attach a PayMethod from
 * createRandom. The default constructor keeps empty strings, which the manager sends when no order
 * has been set.
 */
package com.ew.intl.behaviour;

public class PayOrder {
    private String amount = "";
    private String productId = "";
    private String orderId = "";
    private PayMethod payMethod;

    public PayOrder() {
        payMethod = PayMethod.createRandom();
    }

    /**
     * Arguments are stored as given, null included; a null or unparsable amount is later reported
     * as "0" by the manager's formatAmount.
     */
    public PayOrder(String amount, String productId, String orderId) {
        this.amount = amount;
        this.productId = productId;
        this.orderId = orderId;
        this.payMethod = PayMethod.createRandom();
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(PayMethod payMethod) {
        this.payMethod = payMethod;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
