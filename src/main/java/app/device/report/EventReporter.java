/*
 * When an OAID arrives, builds the extended parameter map for it, adds the event name when one was
 * given, and launches the report in a new IO-dispatcher coroutine without waiting for it.
 */
package app.device.report;

import java.util.Map;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 拿到 OAID 后上报扩展参数，event 非空时一并带上
 */
public final class EventReporter implements IdCallback
{
    public final String event;

    public EventReporter(String event) {
        this.event = event;

    }

    @Override
    public void report(String oaid) {
        ObjectRef executeEvent = new ObjectRef<>();
        executeEvent.element = DeviceParamsBuilder.INSTANCE.buildExtendedParams(oaid);
        // Null and empty event both leave the "event" key out; any value from
        // buildExtendedParams stays.
        if (event != null && event.length() != 0) {
            ((Map) executeEvent.element).put("event", event);
        }

        // Each call creates its own scope, so nothing here can cancel or await the report once it
        // is launched.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EventReportBlock(executeEvent));
    }
}
