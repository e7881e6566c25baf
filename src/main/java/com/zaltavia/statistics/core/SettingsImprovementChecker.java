/*
 * Reads the improvement flag from a system settings class found by reflection, so it works only
 * where that class exists. isSupported succeeds only when a definite 0 or 1 is read.
 */
package com.zaltavia.statistics.core;

import android.content.ContentResolver;
import android.content.Context;

import com.zaltavia.statistics.util.SdkLogger;

import java.lang.reflect.Method;

public class SettingsImprovementChecker extends ImprovementChecker {
	private static final String tag = SettingsImprovementChecker.class
			.getSimpleName();

	public SettingsImprovementChecker(Context context) {
		super(context);
	}

	@Override
	protected boolean queryImprovementState() {
		try {
			// Class.forName throws when the class is absent, which leads to the catch and then to
			// the throw below.
			Class<?> settings = Class.forName("amigo.provider.AmigoSettings");
			Method getInt = settings.getMethod("getInt", ContentResolver.class,
					String.class, int.class);
			// The method is static, so the receiver argument is ignored; -1 is the default
			// returned when the key is unset.
			int result = (Integer) getInt.invoke(settings,
					context.getContentResolver(),
					"user_experience",
					-1);
			// Values other than 1 and 0, including the -1 default, fall through to the
			// RuntimeException and so mark this source unsupported.
			if (result == 1) {
				return true;
			} else if (result == 0) {
				return false;
			}
		} catch (Exception e) {
			SdkLogger.debug(tag, "getImprovementStateFromSetting() " + e.toString());
		}
		throw new RuntimeException("can not get state from setting");
	}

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
