/*
 * Listens to a download. It stores a persisted success flag once the reported progress equals the
 * total, and forwards completion to the wrapped callback. Start, failure and cancel are ignored,
 * so a failed download never calls finish.
 */
package app.device.report;

import com.dorvonix.base.utils.XMmkvUtils;
import com.dorvonix.base.xok.XOkCallBack;

import support.download.core.listener.DownloadListener;

/**
 * 下载回调：进度达到总量时记下载成功标记，完成时通知 callback
 */
public final class DownloadCallback implements DownloadListener
{
    public final XOkCallBack callback;

    public DownloadCallback(XOkCallBack callback) {
        this.callback = callback;

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(Exception e) {
    }

    @Override
    public void cancle() {
    }

    @Override
    public void onComplete(String path) {
        if (callback != null) {
            callback.finish();
        }
    }

    @Override
    public void onLoading(long total, long current) {
        // Exact equality: a report of total 0 and current 0 also sets the flag.
        if (total == current) {
            XMmkvUtils.INSTANCE.set("key_down_dx_success", Boolean.TRUE);
        }

    }
}
