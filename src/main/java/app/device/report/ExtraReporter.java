package app.device.report;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The event report with the extended params. */
final class ExtraReporter extends ReportBlock {
    ExtraReporter(Ref.ObjectRef params, Continuation<?> completion) {
        super(params, null);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return ReportCoroutineKt.reportCoroutine((Map) params, continuation);
    }
}
