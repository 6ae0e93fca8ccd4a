package app.device.report;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The device risk (antian) request. */
final class DeviceAntianBlock extends ReportBlock {
    DeviceAntianBlock(Ref.ObjectRef params) {
        // reqDeviceAntian takes no callback, so none is passed.
        super(params, null);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return DeviceRequestsKt.reqDeviceAntian(params, continuation);
    }
}
