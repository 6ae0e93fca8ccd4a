package app.device.report;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * The device risk (antian) request, as the coroutine block the
 * reporter launches; it reads the params when it runs.
 */
final class DeviceAntianCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Ref.ObjectRef params;

    DeviceAntianCoroutine(Ref.ObjectRef params, Continuation<?> completion) {
        this.params = params;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return DeviceRequestsKt.reqDeviceAntian(params.element, continuation);
    }
}
