package com.zaltavia.statistics.storage.policy;

/**
 * Four outcomes ReportInsertPolicy chooses from when storing a new record.
 */
public enum InsertAction {
    INSERT_NORAMAL, 
    DELETE_OLDEST, 
    NOT_ALLOWED, 
    UPDATE_OLD_RECORD;

    public static InsertAction[] copyValues() {
        return values();
    }
}
