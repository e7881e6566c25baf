/*
 * Single callback that gets the new phone number, called by GNAccountChangePhoneReceiver after its
 * broadcast.
 */
package com.obtatec.account.sdk.itf.listener;

public interface ChangeMobileListener extends GioneeAccountBaseListener {
	void onChange(Object result);
}
