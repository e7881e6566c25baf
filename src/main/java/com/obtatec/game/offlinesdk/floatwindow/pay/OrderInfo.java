/*
 * Plain holder for one purchase request that the game fills in and passes to
 * GamePlayByTradeData.pay.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

public class OrderInfo {
    /**
     * The order number, subject, total fee and deal price are trimmed during order creation, so
     * each must be set; a null one makes the payment fail.
     */
    private String mCpOrderNum;
    private String mProductName;
    private String mSubject;
    private String mTotalFee;
    private String mDealPrice;
    /**
     * 0 matches PAY_METHOD_UNSPECIFIED, so a new order shows the method dialog; the dialog
     * overwrites this field with the player's choice.
     */
    private int mPayMethod = 0;
    private String mUserId = "";
    /**
     * When null, the method dialog leaves its message-pay button unwired.
     */
    private MessagePayCallback mMessagePayCallback;

    public void setCpOrderNum(String cpOrderNum) {
        this.mCpOrderNum = cpOrderNum;
    }

    public String getCpOrderNum() {
        return mCpOrderNum;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setTotalFee(String totalFee) {
        this.mTotalFee = totalFee;
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    public void setPayMethod(int payMethod) {
        this.mPayMethod = payMethod;
    }

    public int getPayMethod() {
        return mPayMethod;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setMessagePayCallback(MessagePayCallback messagePayCallback) {
        this.mMessagePayCallback = messagePayCallback;
    }

    public MessagePayCallback getMessagePayCallback() {
        return mMessagePayCallback;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setDealPrice(String dealPrice) {
        this.mDealPrice = dealPrice;
    }

    public String getDealPrice() {
        return mDealPrice;
    }
}
