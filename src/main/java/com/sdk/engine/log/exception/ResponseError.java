package com.sdk.engine.log.exception;

/** A log upload answered with a code other than 200; the error code is built by ErrorCode. */
public class ResponseError extends Exception {

    /**
     * Null until setErrorCode is called; the constructor sets only the message.
     */
    private String errorCode;

    public ResponseError(String message) {
        super(message);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
