/*
 * Once an OAID arrives, builds the device parameters for it, adds et=11 and the activation type
 * given at construction, and launches the report in a new coroutine on the IO dispatcher.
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
 * 拿到 OAID 后以 et=11 上报激活类型
 */
public final class ActivationReporter implements IdCallback
{
    public final String activationType;

    public ActivationReporter(String activationType) {
        this.activationType = activationType;

    }

    @Override
    public void report(String oaid) {
        ObjectRef requestParams = new ObjectRef<>();
        // The built map is changed in place, so the et and activation_type puts replace any
        // same-named keys buildDidParams set.
        requestParams.element = DeviceParamsBuilder.INSTANCE.buildDidParams(oaid);
        ((Map) requestParams.element).put("et", "11");
        ((Map) requestParams.element).put("activation_type", activationType);
        // launch returns at once; report neither waits for nor sees the request's outcome.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivationReportBlock(requestParams));
    }
}
