/*
 * Deletes a table's rows up to an uploaded max id in one transaction on the owner's database, then
 * removes that table's max id from preferences. Subclasses can change the where clause and add
 * work in afterDelete.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.util.SdkLogger;

class TableDeleteWorker {

	final UploadJob owner;
	private String tableName;
	protected String maxUploadedId = "-1";

	public TableDeleteWorker(UploadJob owner, String name, String maxId) {
		this.owner = owner;
		tableName = name;
		maxUploadedId = maxId;
	}

	private void updateUploadedMaxId() {
		owner.preferences.removeMaxId(tableName);
	}

	protected String buildWhereClause(String maxId) {
		return "_id <= " + maxId;
	}

	protected void afterDelete() {

	}

	public void deleteUploaded() {
		try {
			owner.database.beginTransaction();

			String whereClause = buildWhereClause(maxUploadedId);
			int delCount = owner.database.delete(tableName, whereClause,
					(String[]) null);

			SdkLogger.debug("TableDeleteWorker", SdkLogger
					.buildCallerPrefix("deleteUploadedData")
					+ "  tableName = "
					+ tableName
					+ " deleteCount = "
					+ delCount
					+ " mUploadedDataMaxId = " + maxUploadedId);

			afterDelete();
			updateUploadedMaxId();
			// Marked last, so an exception in the delete, in afterDelete or in the preference
			// removal skips it, and endTransaction runs with the transaction not marked
			// successful.
			owner.database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			owner.database.endTransaction();
		}
	}

}
