package app.device.report;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The activation report (et=11). */
final class ReportActivityRequestContinuation extends ReportBlock {
    ReportActivityRequestContinuation(Ref.ObjectRef params, Continuation<?> completion) {
        super(params, null);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return ReportActivityRequestContinuationKt.reqReportActivity(params, continuation);
    }
}
