package com.sdk.engine.log.option;

/** Result of one log upload. */
public interface IHttpClientCallback {

    /**
     * The upload went through; no detail of the server's answer is passed on.
     */
    void onSuccess();

    /** @param e the failure, or null when there was no response */
    void onFailed(Exception e);
}
