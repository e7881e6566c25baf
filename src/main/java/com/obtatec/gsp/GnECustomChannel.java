package com.obtatec.gsp;

/**
 * 指定渠道型独立计费的渠道，以 toString() 的形式传给钱包
 */
public enum GnECustomChannel {
    ALIPAY,
    WECHAT
}
