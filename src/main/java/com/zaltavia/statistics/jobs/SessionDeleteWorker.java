/*
 * Deletes uploaded session rows, but can keep one. When the _id of the row returned by
 * querySingleRow equals the uploaded max id, the delete condition becomes "less than" instead of
 * "up to and including". afterDelete then marks that kept row with has_uploaded = 1. Otherwise
 * this class behaves like TableDeleteWorker.
 */
package com.zaltavia.statistics.jobs;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.util.DbUtil;
import com.zaltavia.statistics.util.SdkLogger;

class SessionDeleteWorker extends TableDeleteWorker {
	
	final UploadJob parent;
	private boolean isMaxRecord;

	public SessionDeleteWorker(UploadJob parent, String maxId) {
		super(parent, "session", maxId);
		this.parent = parent;
		// Computed once here, so the flag reflects the table as it was when the worker was built,
		// before deleteUploaded runs.
		isMaxRecord = isLastRecord(maxId);
	}
	

	private boolean isLastRecord(String maxId){
		boolean isLastRecord = false;
		
		Cursor cursor = null;
		try{
			cursor = DbUtil.querySingleRow("session");
			String lastId = DbUtil.getStringValue(cursor, "_id");
			
			// Compares the ids as strings: "12" matches "12", but "012" does not.
			isLastRecord = lastId.equals(maxId);
		} catch (NoRecordException e) {
			SdkLogger.debug("Session Delete", SdkLogger
					.buildCallerPrefix("isMaxRecordIsLastRecord")
					+ "no session");
		}finally{
			DbUtil.closeCursor(cursor);
		}
	
		return isLastRecord;
	}


	@Override
	protected String buildWhereClause(String maxId) {
		String whereClause = super.buildWhereClause(maxId);
	
		
		if(isMaxRecord){
			// With maxId "12" matching the row, the clause becomes "_id < 12", so row 12 survives.
			long id = Long.parseLong(maxId);
			whereClause = "_id < " + id;
		}
		
		return whereClause;
	}

	@Override
	protected void afterDelete() {
		markLastSessionUploaded();
	}

	protected void markLastSessionUploaded() {	
		//最后上传的记录，需要将最后记录在数据库留下来
		if(isMaxRecord){
			ContentValues values = new ContentValues();
			values.put("has_uploaded", 1);
			// Runs inside the transaction that TableDeleteWorker.deleteUploaded opened, before it
			// is marked successful.
			String whereClause = "_id = "+maxUploadedId;
			LocalDatabaseHelper.getInstance().update("session", values, whereClause, null);
		}
	}
}
