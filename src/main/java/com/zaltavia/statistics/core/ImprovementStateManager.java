/*
 * Picks one improvement-state source at construction. It tries the settings checker first, then
 * the content-provider checker, and falls back to the service probe without testing it. Each
 * isSupported call performs a real query, and the choice stays fixed for the object's lifetime.
 */
package com.zaltavia.statistics.core;

import android.content.Context;

public class ImprovementStateManager {

	private ImprovementChecker checker;

	public ImprovementStateManager(Context context) {
		SettingsImprovementChecker settingsChecker = new SettingsImprovementChecker(
				context);
		if (settingsChecker.isSupported()) {
			checker = settingsChecker;
		} else {
			CustomerProviderChecker providerChecker = new CustomerProviderChecker(
					context);
			if (providerChecker.isSupported()) {
				checker = providerChecker;
			} else {
				checker = new CustomerServiceProbe(context);
			}
		}
	}

	public boolean isImprovementEnabled() {
		return checker.getImprovementState();
	}
}
