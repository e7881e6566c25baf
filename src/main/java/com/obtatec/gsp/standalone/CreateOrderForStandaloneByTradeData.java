/*
 * Adds a channel string to the base order fields. It is also fixed at construction and exposed
 * only through a getter.
 */
package com.obtatec.gsp.standalone;

/**
 * 根据透传数据创建订单的订单信息，带渠道
 */
public class CreateOrderForStandaloneByTradeData extends CreateOrderForStandalone {

    private final String channel;

    public CreateOrderForStandaloneByTradeData(String outOrderNo, String subject, String totalFee, String channel) {
        super(outOrderNo, subject, totalFee);
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
