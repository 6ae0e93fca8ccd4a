package app.device.report;

import java.util.Map;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import async.coroutine.DispatcherKt;
import async.coroutine.IoDispatchers;
import async.coroutine.RequestKt;
import runtime.jvm.internal.ObjectRef;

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
        String type = this.activationType;
        ObjectRef requestParams = new ObjectRef<>();
        requestParams.element = DeviceParamsBuilder.instance.buildDeviceIdentityParams(oaid);
        ((Map) requestParams.element).put("et", "11");
        ((Map) requestParams.element).put("activation_type", type);
        // Launch is asynchronous; this method returns before the request runs.
        RequestKt.launch(DispatcherKt.scopeOf(IoDispatchers.io()), null, null, new ReportActivityRequestContinuation(requestParams, null), 3, null);
    }
}
