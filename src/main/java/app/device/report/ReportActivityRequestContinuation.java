package app.device.report;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * The activation report (et=11), as the coroutine block the
 * reporter launches; it reads the params when it runs.
 */
final class ReportActivityRequestContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Ref.ObjectRef params;

    ReportActivityRequestContinuation(Ref.ObjectRef params, Continuation<?> completion) {
        this.params = params;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ReportActivityRequestContinuationKt.reqReportActivity(params.element, continuation);
    }
}
