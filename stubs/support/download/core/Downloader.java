/*
 * Stand-in for the file-download library (support.download.*, not on Maven Central): downloads a
 * URL to a file with OkHttp on a background thread and reports progress to the listener.
 */
package support.download.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import support.download.core.listener.DownloadListener;

public final class Downloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Downloader() {
    }

    public static void download(String url, String path, DownloadListener listener) {
        new Thread(() -> {
            listener.onStart();
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                long current = 0;
                File file = new File(path);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        listener.onLoading(total, current);
                    }
                }
                listener.onComplete(file.getAbsolutePath());
            } catch (Exception e) {
                listener.onFail(e);
            }
        }, "download").start();
    }
}
