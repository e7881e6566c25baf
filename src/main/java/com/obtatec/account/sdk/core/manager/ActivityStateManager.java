/*
 * Keeps one shared map from name strings to Activity objects, created on the first getInstance
 * call. Callers store, fetch and remove entries by name, and storing under a name already present
 * replaces the earlier Activity.
 */
package com.obtatec.account.sdk.core.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityStateManager {
	private static ActivityStateManager instance = null;
	private Map<String, Activity> ResumedActivityMap;

	private ActivityStateManager() {
		ResumedActivityMap = new HashMap<String, Activity>();
	}

	public static ActivityStateManager getInstance() {
		if (instance == null) {
			instance = new ActivityStateManager();
		}
		return instance;
	}

	public Activity getResumedActivity(String activityName) {
		// Returns null when the name was never stored or has since been removed.
		return ResumedActivityMap.get(activityName);
	}

	public void setResumedActivity(String activityName, Activity activity) {
		ResumedActivityMap.put(activityName, activity);
	}

	public void removeResumedActivity(String activityName) {
		ResumedActivityMap.remove(activityName);
	}
}
