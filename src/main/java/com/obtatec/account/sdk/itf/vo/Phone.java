/*
 * A LoginInfo subtype that adds no fields; its class alone marks the kind.
 */
package com.obtatec.account.sdk.itf.vo;

public class Phone extends LoginInfo {
}
