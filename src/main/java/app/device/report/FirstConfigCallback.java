/*
 * Runs after the first server-config request finishes and picks a path from the stored config.
 * When the config is not enabled, it fetches the OAID and lets BjCallback report before the switch
 * request. Otherwise it goes straight to the switch request with ConditionalFinishCallback.
 */
package app.device.report;

import android.util.Log;

import com.dorvonix.base.xok.XOkCallBack;

import app.remote.config.OaidStore;
import app.widget.WidgetUtilsKt;

/**
 * reqFirstSerConfig 完成后的回调：配置未开启时获取 OAID 并上报 reqBj，否则直接请求开关
 */
public final class FirstConfigCallback implements XOkCallBack
{
    public final XOkCallBack callback;
    public final boolean enabled;

    public FirstConfigCallback(XOkCallBack callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;

    }

    @Override
    public void success() {
    }

    @Override
    public void error() {
    }

    @Override
    public void finish() {
        Log.i("dst:", "setIsMarker=reqFirstSerConfig");
        if (!OaidStore.INSTANCE.getConfig().isEnabled()) {
            WidgetUtilsKt.fetchOaid(new BjCallback(enabled, callback));
        } else {
            SwitchReporter.INSTANCE.requestSwitch(new ConditionalFinishCallback(enabled, callback));
        }
    }
}
