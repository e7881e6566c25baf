/*
 * A LoginInfo subtype with no members of its own beyond those inherited.
 */
package com.obtatec.account.sdk.itf.vo;

public class QQ extends LoginInfo {
}
