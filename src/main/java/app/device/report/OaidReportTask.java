package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * The fingerprint request, as the coroutine block the
 * reporter launches; it reads the params when it runs.
 */
final class OaidReportTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Ref.ObjectRef params;
    private final XOkCallBack callback;

    OaidReportTask(Ref.ObjectRef params, XOkCallBack callback, Continuation<?> completion) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return DeviceRequestsKt.reqFingerprint(params.element, callback, continuation);
    }
}
