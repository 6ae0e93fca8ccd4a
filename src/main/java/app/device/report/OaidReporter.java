package app.device.report;

import android.util.Log;

import com.dorvonix.base.xok.XOkCallBack;

import java.util.Map;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 拿到 OAID 后以 et=4 发起 reqBj 上报，并把 callback 交给请求协程
 */
public final class OaidReporter implements IdCallback
{
    /**
     * Handed unchanged to BjRequestBlock; this class never calls it itself, so whether and
     * when it fires depends on that block.
     */
    public final XOkCallBack callback;

    public OaidReporter(XOkCallBack callback) {
        this.callback = callback;

    }

    @Override
    public void report(String oaid) {
        Log.i("dst:", "setIsMarker=reqBj");
        Map<String, Object> params = DeviceParamsBuilder.INSTANCE.buildAltParams(oaid);
        ObjectRef localParams = new ObjectRef<>();
        localParams.element = params;
        // Set after building so "et" always overrides any value buildAltParams placed there.
        params.put("et", "4");
        // Work runs on the IO dispatcher; report() returns before the request starts.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BjRequestBlock(localParams, callback));
    }
}
