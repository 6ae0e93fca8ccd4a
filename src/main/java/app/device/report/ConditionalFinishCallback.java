/*
 * Serves as the completion callback of a switch request. On finish it starts ensureDownloaded only
 * when enabled is set and the stored config reports open, then always forwards finish to the
 * wrapped callback; success and error are ignored.
 */
package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import app.remote.config.OaidStore;

/**
 * 开关请求完成后：enabled 且配置打开时确保下载，再通知 callback
 */
public final class ConditionalFinishCallback implements XOkCallBack
{
    public final boolean enabled;
    public final XOkCallBack callback;

    public ConditionalFinishCallback(boolean enabled, XOkCallBack callback) {
        this.enabled = enabled;
        this.callback = callback;

    }

    @Override
    public void success() {
    }

    @Override
    public void error() {
    }

    @Override
    public void finish() {
        if(enabled && OaidStore.INSTANCE.getConfig().isOpen()) {
            SwitchReporter.INSTANCE.ensureDownloaded();
        }
        this.callback.finish();
    }
}
