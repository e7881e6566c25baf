/*
 * Three feature constants, with ordinals 0, 1 and 2 in declared order.
 */
package com.obtatec.account.sdk.itf.utils;

public enum Function {
	PERSONAL_ACTIVITY, GET_USER_RANK, UPLOAD_POTRAIT
}
