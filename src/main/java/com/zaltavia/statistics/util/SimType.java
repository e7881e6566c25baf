/*
 * Three constants for SIM setups: two multi-SIM kinds and a single SIM.
 */
package com.zaltavia.statistics.util;

/**
 * SIM卡类型
 */
public enum SimType {
    MTK_MULTISIM,
    QC_MULTISIM,
    SINGLE_SIM
}
