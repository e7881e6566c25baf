/*
 * Reads the improvement state from one row of a content provider and serves it through the
 * ImprovementChecker contract. isSupported treats any query that returns without an exception as
 * proof that the provider exists; a failed query is logged and then turned into a
 * RuntimeException.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.util.DbUtil;
import com.zaltavia.statistics.util.SdkLogger;

public class CustomerProviderChecker extends ImprovementChecker {
	private static final String tag = CustomerProviderChecker.class
			.getSimpleName();

	public CustomerProviderChecker(Context context) {
		super(context);
	}

	@Override
	protected boolean queryImprovementState() {
		Cursor cursor = null;
		try {
			cursor = DbUtil.queryUri("content://com.obtatec.gncustomerservice/improvement", context);
			String state = DbUtil.getStringValue(cursor, "state");
			SdkLogger.error(
					tag,
					SdkLogger.buildCallerPrefix("getImprovementStateFromCustomerServiceProvider")
							+ " state = " + state);
			// Only the exact value "Y" counts as enabled; any other value, including null, gives
			// false without throwing.
			if ("Y".equals(state)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			SdkLogger.error(tag, "getImprovementStateFromCustomerServiceProvider() "
					+ e.toString());
		} finally {
			// The finally block closes the cursor before either return or the throw below takes
			// effect.
			DbUtil.closeCursor(cursor);
		}
		throw new RuntimeException("can not get state from customer provider");
	}

	/**
	 * Runs a real query and returns true whenever it returns without throwing, whatever state
	 * value it read.
	 */
	public boolean isSupported() {
		boolean result = true;
		try {
			queryImprovementState();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
