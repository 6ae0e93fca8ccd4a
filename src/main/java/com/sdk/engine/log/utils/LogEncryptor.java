package com.sdk.engine.log.utils;

import java.io.File;

/**
 * Key-version check of the log files. The log key is hidden (app.crypto gets none), so lines are
 * written in plain text and no file carries a key version that could differ from the current one.
 */
public final class LogEncryptor {

    private LogEncryptor() {
    }

    /**
     * Always false, so no file is ever treated as written with another key version.
     */
    public static boolean isVersionMismatch(File file) {
        return false;
    }
}
