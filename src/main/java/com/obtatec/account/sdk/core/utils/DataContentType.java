package com.obtatec.account.sdk.core.utils;

/**
 * Content type of a request body.
 */
public enum DataContentType {
    /**
     * These are the only two kinds of request body that are told apart.
     */
    JSON, OCTET_STREAM
}
