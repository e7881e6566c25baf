/*
 * Empty marker type that lets listeners with different methods share one declared type, as the
 * values of GioneeAccountBaseListenerMap do.
 */
package com.obtatec.account.sdk.itf.listener;

public interface GioneeAccountBaseListener {
}
