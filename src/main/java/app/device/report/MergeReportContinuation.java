package app.device.report;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * The merged report (et=10), as the coroutine block the
 * reporter launches; it reads the params when it runs.
 */
final class MergeReportContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Ref.ObjectRef params;

    MergeReportContinuation(Ref.ObjectRef params, Continuation<?> completion) {
        this.params = params;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ReportCoroutineKt.reportCoroutine((Map) params.element, continuation);
    }
}
