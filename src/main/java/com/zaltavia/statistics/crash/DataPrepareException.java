package com.zaltavia.statistics.crash;

/**
 * Thrown when an upload batch or group has no room left for more data.
 */
public class DataPrepareException extends Exception {

    /**
     * Checked, so every caller must handle or declare it. Only a message is kept.
     */
    public DataPrepareException(String message){
        super(message);
    }
}
