package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The fingerprint request. */
final class OaidReportTask extends ReportBlock {
    OaidReportTask(Ref.ObjectRef params, XOkCallBack callback, Continuation<?> completion) {
        super(params, callback);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return DeviceRequestsKt.reqFingerprint(params, callback, continuation);
    }
}
