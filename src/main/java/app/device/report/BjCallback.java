/*
 * After an OAID arrives, sends an et=4 request built from the alternate parameters on the IO
 * dispatcher, then chains two callbacks. When that request finishes, a switch request is made.
 * When that finishes, a download is ensured if enabled is set and the stored config is open, and
 * the caller's callback is then told to finish. Only finish moves the chain forward, since success
 * and error are empty in both inner callbacks.
 */
package app.device.report;

import android.util.Log;

import com.dorvonix.base.xok.XOkCallBack;

import java.util.Map;

import app.remote.config.OaidStore;
import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 拿到 OAID 后以 et=4 发起 reqBj 上报；上报回调中再请求开关，
 * enabled 且配置打开时确保下载，最后通知 callback
 */
public final class BjCallback implements IdCallback
{
    public final boolean enabled;
    public final XOkCallBack callback;

    public BjCallback(boolean enabled, XOkCallBack callback) {
        this.enabled = enabled;
        this.callback = callback;

    }

    @Override
    public void report(String oaid) {
        Log.i("dst:", "setIsMarker=reqBj");
        Map<String, Object> params = DeviceParamsBuilder.INSTANCE.buildAltParams(oaid);
        ObjectRef localParams = new ObjectRef<>();
        localParams.element = params;
        // et is put after the map is built, so it replaces any et value buildAltParams set.
        params.put("et", "4");
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BjRequestBlock(localParams, new XOkCallBack() {
            public void success() {}
            public void error() {}
            public void finish() {
                SwitchReporter.INSTANCE.requestSwitch(new XOkCallBack() {
                    public void success() {}
                    public void error() {}
                    public void finish() {
                        // The config is read when the switch request finishes, not when report is
                        // called, so the value current at that moment decides.
                        if (BjCallback.this.enabled && OaidStore.INSTANCE.getConfig().isOpen()) {
                            SwitchReporter.INSTANCE.ensureDownloaded();
                        }
                        // Reached on both branches, so the outer callback finishes whether or not
                        // a download was started; its success and error are never called here.
                        BjCallback.this.callback.finish();
                    }
                });
            }
        }));
    }
}
