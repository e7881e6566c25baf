package com.zaltavia.statistics.crash;

/**
 * Thrown when the server answers with an HTTP status other than 200.
 */
public class HttpStatusException extends Exception {

    /**
     * Checked, so every upload caller must handle or declare it. It carries only a message.
     */
    public HttpStatusException(String message){
        super(message);
    }
}
