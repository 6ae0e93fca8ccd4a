package app.device.report;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The activation report (et=11). */
final class ActivationReportBlock extends ReportBlock {
    ActivationReportBlock(Ref.ObjectRef params) {
        // With no callback, the activation report gives nothing back to the caller.
        super(params, null);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return ReportActivityRequestKt.reqReportActivity(params, continuation);
    }
}
