package app.device.report;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import coroutine.start.RequestKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * 拿到 OAID 后携带 uuid 上报完整参数
 */
public final class UuidReporter implements IdCallback
{
    public final String uuid;

    public UuidReporter(String uuid) {
        this.uuid = uuid;

    }

    @Override
    public void report(String oaid) {
        String uuid = this.uuid;
        ObjectRef localParams = new ObjectRef<>();
        // Passes uuid and OAID in that order; no "et" is added here, unlike the other reporters.
        localParams.element = DeviceParamsBuilder.INSTANCE.buildFullParams(uuid, oaid);
        // Asynchronous on the IO dispatcher; report() returns before the request runs.
        RequestKt.launchWithDefaults(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new DeviceAntianCoroutine(localParams, null), 3, null);
    }
}
