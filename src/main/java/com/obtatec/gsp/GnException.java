package com.obtatec.gsp;

/**
 * An error whose message is handed to the caller's listener as it is.
 */
public class GnException extends Exception {

    private static final long serialVersionUID = 1L;

    public GnException(String message) {
        super(message);
    }
}
