package com.obtatec.gsp.result;

/**
 * 操作日志类型
 */
public enum GnOperatorType {
    /**
     * 异常信息
     */
    OPENADERROR
}
