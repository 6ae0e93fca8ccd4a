package com.sdk.engine.log.components;

import com.sdk.engine.log.exception.ResponseError;
import com.sdk.engine.log.option.IHttpClientCallback;
import com.sdk.engine.log.utils.CachedThreadPoolExecutorWithCapacity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

import app.logging.LibLogger;

/**
 * Sends the closed log files on its own thread: drops the expired ones, keeps those the send
 * strategy allows now and on this network, and uploads them getLogLimPerReq() files a request.
 */
public class LogSender {

    private static final String TAG = "AvlLog_LogSender";

    private final LogStorage mStorage;
    private final LogConfiguration mConfig;
    private final IHttpClientCallback mClientCallback;
    /**
     * Uploads run on this executor rather than on the thread that triggers them.
     */
    private final Executor mExecutor = new CachedThreadPoolExecutorWithCapacity(1, 1000 * 60 * 10, "logSenderThread-1");

    public LogSender(LogStorage storage, LogConfiguration config, IHttpClientCallback clientCallback) {
        mStorage = storage;
        mConfig = config;
        mClientCallback = clientCallback;
    }

    public void triggerSendLog() {
        mExecutor.execute(this::sendLogs);
    }

    private void sendLogs() {
        String url = mConfig.getLogUploadUrl();
        // Without a URL the current file is neither closed nor listed, so every file stays for a
        // later send.
        if (url == null) {
            LibLogger.log(TAG, "no upload url, logs are kept");
            return;
        }
        LogSendStrategy strategy = mConfig.getLogSendStrategy();
        // This is the same lock writeToStorage takes, so no line is appended while the current
        // file is renamed and the directory listed.
        Lock lock = LogFileLock.getLogFileLock();
        lock.lock();
        try {
            List<File> files = new ArrayList<>();
            for (File file : mStorage.listFilesToSend()) {
                // Expired files are deleted here, before the network filter decides whether
                // anything is sent.
                if (strategy.isExpired(file)) {
                    file.delete();
                } else if (strategy.canSendFileNow(file)) {
                    files.add(file);
                }
            }
            files = strategy.filterBaseNetworkType(files);
            // At least one file goes per request, so a limit of 0 or less cannot loop forever. For
            // example, 7 files at 3 a request go as 3, 3, 1.
            int perRequest = Math.max(1, mConfig.getLogConfParams().getLogLimPerReq());
            for (int i = 0; i < files.size(); i += perRequest) {
                // subList is a view of files, so the batch is copied before it is handed on.
                upload(url, new ArrayList<>(files.subList(i, Math.min(files.size(), i + perRequest))), strategy);
            }
        } finally {
            lock.unlock();
        }
    }

    private void upload(String url, List<File> batch, LogSendStrategy strategy) {
        try {
            LogUploader.uploadFile(url, batch, null, new IHttpClientCallback() {
                @Override
                public void onSuccess() {
                    // The strategy is told about sent files only on success; a failed batch only
                    // reaches the caller's onFailed.
                    strategy.onFileSent(batch);
                    strategy.updateSharedPrefNow(false);
                    mClientCallback.onSuccess();
                }

                @Override
                public void onFailed(Exception e) {
                    mClientCallback.onFailed(e);
                }
            });
        } catch (Throwable t) {
            // uploadFile throws its checked errors undeclared; a ResponseError was already reported.
            LibLogger.log(TAG, "upload failed: " + t);
            if (!(t instanceof ResponseError)) {
                mClientCallback.onFailed(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        }
    }
}
