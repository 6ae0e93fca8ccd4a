package app.device.report;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The event report with the extended params. */
final class EventReportBlock extends ReportBlock {
    EventReportBlock(Ref.ObjectRef params) {
        super(params, null);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        // params must be a Map, or the cast throws inside the coroutine.
        return ReportCoroutineKt.reportCoroutine((Map) params, continuation);
    }
}
