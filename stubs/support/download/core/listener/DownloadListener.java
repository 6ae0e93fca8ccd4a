/*
 * Stand-in for the file-download library's listener (support.download.*, not on Maven Central):
 * the callbacks its caller implements.
 */
package support.download.core.listener;

public interface DownloadListener {
    void onStart();

    void onFail(Exception e);

    void cancle();

    void onComplete(String path);

    void onLoading(long total, long current);
}
