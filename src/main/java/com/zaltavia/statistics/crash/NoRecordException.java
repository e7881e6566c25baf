/*
 * Checked exception for a table that returned no rows; its message is the table name followed by "
 * table has no record".
 */
package com.zaltavia.statistics.crash;

public class NoRecordException extends Exception {

    public NoRecordException(String tableName){
        super(tableName + " table has no record");
    }
}
