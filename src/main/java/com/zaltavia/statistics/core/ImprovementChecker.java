/*
 * Base for the improvement-state sources: subclasses implement queryImprovementState, and
 * getImprovementState turns any exception it throws into false.
 */
package com.zaltavia.statistics.core;

import android.content.Context;

public abstract class ImprovementChecker {
	protected Context context;
	public ImprovementChecker(Context context) {
		this.context = context;
	}
	/**
	 * Subclasses throw here to signal that no state could be read.
	 */
	protected abstract boolean queryImprovementState();
	public boolean getImprovementState() {
		boolean result;
		try {
			result = queryImprovementState();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
