package app.device.report;

import java.util.Map;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import coroutine.start.RequestKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScopeKt;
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
        String currentEvent = this.event;
        ObjectRef executeEvent = new ObjectRef<>();
        executeEvent.element = DeviceParamsBuilder.INSTANCE.buildExtendedParams(oaid);
        // Null and empty event both leave the "event" key out; any value from
        // buildExtendedParameters stays.
        if (currentEvent != null && currentEvent.length() != 0) {
            ((Map) executeEvent.element).put("event", currentEvent);
        }

        // Launched on the IO dispatcher; the caller is not notified of the outcome.
        RequestKt.launchWithDefaults(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new ExtraReporter(executeEvent, null), 3, null);
    }
}
