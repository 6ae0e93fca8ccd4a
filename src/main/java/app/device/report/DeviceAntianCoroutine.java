package app.device.report;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The device risk (antian) request. */
final class DeviceAntianCoroutine extends ReportBlock {
    DeviceAntianCoroutine(Ref.ObjectRef params, Continuation<?> completion) {
        super(params, null);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return DeviceRequestsKt.reqDeviceAntian(params, continuation);
    }
}
