/*
 * When an OAID arrives, builds the full parameter map from the uuid given at construction and that
 * OAID, and hands it to DeviceAntianBlock in a coroutine on the IO dispatcher. Unlike the other
 * reporters, it adds no et key itself.
 */
package app.device.report;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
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
        ObjectRef localParams = new ObjectRef<>();
        localParams.element = DeviceParamsBuilder.INSTANCE.buildFullParams(uuid, oaid);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceAntianBlock(localParams));
    }
}
