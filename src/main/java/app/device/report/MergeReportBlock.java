package app.device.report;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The merged report (et=10). */
final class MergeReportBlock extends ReportBlock {
    MergeReportBlock(Ref.ObjectRef params) {
        super(params, null);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        // This makes the same call as EventReportBlock. Only the params built by the caller
        // differ.
        return ReportCoroutineKt.reportCoroutine((Map) params, continuation);
    }
}
