/*
 * A LoginInfo subtype that adds nothing; only its runtime type sets it apart.
 */
package com.obtatec.account.sdk.itf.vo;

public class Email extends LoginInfo {
}
