package com.zaltavia.statistics.crash;

/**
 * Thrown when the app's meta-data in AndroidManifest.xml is missing or incomplete.
 */
public class MetaDataException extends Exception {

    /**
     * Checked, so callers must handle or declare it. Only a message is kept.
     */
    public MetaDataException(String message){
        super(message);
    }
}
