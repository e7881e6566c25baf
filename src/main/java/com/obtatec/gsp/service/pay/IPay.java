package com.obtatec.gsp.service.pay;

/**
 * 支付功能的标记接口，支付由 PayImpl 完成
 */
public interface IPay {
}
