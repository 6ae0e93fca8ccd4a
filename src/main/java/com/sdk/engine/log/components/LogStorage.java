package com.sdk.engine.log.components;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;

import app.logging.LibLogger;

/**
 * The log files. Lines go to the current file (a new file starts with the log header); when the
 * logs are sent, the current file is closed under the name "<file name>.<millis>" and a new one
 * starts. At most getMaxLogFileCount() closed files are kept, the oldest go first.
 */
public class LogStorage {

    private static final String TAG = "AvlLog_LogStorage";

    /** The log dirs of every module built; the sender looks for closed files in each. */
    private static final Set<String> sModuleDirs = new CopyOnWriteArraySet<>();

    private final LogConfiguration mConfig;

    public LogStorage(LogConfiguration config) {
        mConfig = config;
    }

    public static void addModuleDir(String dir) {
        sModuleDirs.add(dir);
    }

    public void writeToStorage(String line) {
        Lock lock = LogFileLock.getLogFileLock();
        lock.lock();
        try {
            // The file is opened and closed for every line, so no stream stays open when
            // listFilesToSend renames it.
            File file = new File(mConfig.getLogFileDir(), mConfig.getLogFileName());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // A missing file also has length 0, so every new file starts with the header.
            boolean isNew = file.length() == 0;
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                if (isNew) {
                    out.write((mConfig.buildLogHeader() + "\n").getBytes(StandardCharsets.UTF_8));
                }
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            LibLogger.log(TAG, "write log failed: " + e.getLocalizedMessage());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Closes the current file and returns the closed files of all module dirs, oldest first.
     * Call it holding LogFileLock.
     */
    public List<File> listFilesToSend() {
        String name = mConfig.getLogFileName();
        File current = new File(mConfig.getLogFileDir(), name);
        if (current.length() > 0) {
            long stamp = System.currentTimeMillis();
            File closed;
            // If the stamped name is taken, the stamp grows by one until a free name is found; for
            // example, x.1000 taken gives x.1001.
            while ((closed = new File(current.getParentFile(), name + "." + stamp)).exists()) {
                stamp++;
            }
            current.renameTo(closed);
        }
        List<File> files = new ArrayList<>();
        for (String dirPath : sModuleDirs) {
            // Only names of the form "<name>." match, so the current file itself is never listed.
            File[] closedFiles = new File(dirPath).listFiles((dir, fileName) -> fileName.startsWith(name + "."));
            if (closedFiles == null) {
                continue;
            }
            // Name order is age order only for stamps of equal length; the trim below then drops
            // the oldest first.
            Arrays.sort(closedFiles);
            List<File> dirFiles = new ArrayList<>(Arrays.asList(closedFiles));
            // The count limit applies to each directory separately, so the merged list can exceed
            // it.
            while (dirFiles.size() > mConfig.getMaxLogFileCount()) {
                dirFiles.remove(0).delete();
            }
            files.addAll(dirFiles);
        }
        // The merge compares file names only, so files from different directories interleave by
        // stamp.
        Collections.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }
}
