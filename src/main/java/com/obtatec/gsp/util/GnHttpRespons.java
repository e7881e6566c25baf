/*
 * A mutable holder for a response body; sendGet fills content with the UTF-8 text.
 */
package com.obtatec.gsp.util;

/**
 * HTTP 请求的响应内容
 */
public class GnHttpRespons {

    public String content;
}
