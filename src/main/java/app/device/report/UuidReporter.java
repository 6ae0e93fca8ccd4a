package app.device.report;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import async.coroutine.DispatcherKt;
import async.coroutine.IoDispatchers;
import async.coroutine.RequestKt;
import runtime.jvm.internal.ObjectRef;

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
        localParams.element = DeviceParamsBuilder.instance.buildCompleteParameters(uuid, oaid);
        // Asynchronous on the IO dispatcher; report() returns before the request runs.
        RequestKt.launch(DispatcherKt.scopeOf(IoDispatchers.io()), null, null, new DeviceAntianCoroutine(localParams, null), 3, null);
    }
}
