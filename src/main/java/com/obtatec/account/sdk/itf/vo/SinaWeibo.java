/*
 * A LoginInfo subtype that adds nothing; callers tell it apart by type.
 */
package com.obtatec.account.sdk.itf.vo;

public class SinaWeibo extends LoginInfo {
}
