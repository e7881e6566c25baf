/*
 * An immutable value holding a merchant order number, a subject and an amount. All three are
 * strings set once in the constructor, and the amount is stored as given, not parsed.
 */
package com.obtatec.gsp.standalone;

/**
 * 独立计费创建订单的订单信息
 */
public class CreateOrderForStandalone {

    private final String outOrderNo;
    private final String subject;
    private final String totalFee;

    /**
     * @param outOrderNo 商户订单号
     * @param subject    商品名称
     * @param totalFee   金额
     */
    public CreateOrderForStandalone(String outOrderNo, String subject, String totalFee) {
        this.outOrderNo = outOrderNo;
        this.subject = subject;
        this.totalFee = totalFee;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotalFee() {
        return totalFee;
    }
}
