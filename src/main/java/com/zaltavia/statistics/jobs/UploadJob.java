/*
 * Deletes rows that have already been uploaded. It reads each table's max uploaded id from
 * preferences and keeps only tables whose id is not "-1". It runs one delete worker per kept
 * table: a SessionDeleteWorker for the session table and a plain TableDeleteWorker for any other
 * table. Each worker also removes its table's id from preferences.
 */
package com.zaltavia.statistics.jobs;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.database.LocalDatabaseHelper;

/**
 * 删除已上传数据的任务。运行于异步线程中
 * 
 */
public class UploadJob extends BaseJob {

	PreferenceOperator preferences = PreferenceOperator.getInstance();
	/**
	 * Package-private so the delete workers can use the same database and preferences through
	 * their owner.
	 */
	LocalDatabaseHelper database = LocalDatabaseHelper.getInstance();

	private Map<String, String> pendingTables = new HashMap<String, String>();

	private void handlePendingTables() {
		uploadPending();
	}

	private void uploadPending() {
		Set<Entry<String, String>> entries = pendingTables.entrySet();
		for (Entry<String, String> entry : entries) {
			String tableName = entry.getKey();
			String maxUploadedId = entry.getValue();

			if (tableName.equals("session")) {
				SessionDeleteWorker worker = new SessionDeleteWorker(this,
						maxUploadedId);
				worker.deleteUploaded();
			} else {
				TableDeleteWorker worker = new TableDeleteWorker(this,
						tableName, maxUploadedId);
				worker.deleteUploaded();
			}
		}
	}

	private boolean loadPendingTables() {
		Map<String, String> tableMaxIds = new HashMap<String, String>();
		preferences.fillDefaultMaxIds(tableMaxIds);

		Set<Entry<String, String>> entries = tableMaxIds.entrySet();
		for (Entry<String, String> entry : entries) {
			String maxId = entry.getValue();

			// For example, {session: "8", activity: "-1"} keeps only session, so only a
			// SessionDeleteWorker runs.
			if (!"-1".equals(maxId)) {
				pendingTables.put(entry.getKey(), maxId);
			}
		}

		// false means no table has a pending id, and execute does nothing.
		return pendingTables.size() != 0;
	}

	@Override
	protected void execute() {
		if (loadPendingTables()) {
			handlePendingTables();
		}
	}

	@Override
	protected void release() {
		// Empties the map so the job holds no table ids after it runs.
		pendingTables.clear();
	}
}
