package app.device.report;

import java.util.Map;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;
import coroutine.start.RequestKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * 拿到 OAID 后合并自定义参数，以 et=10 上报
 */
public final class OaidMergeReporter implements IdCallback
{
    public final Map map;

    public OaidMergeReporter(Map map) {
        this.map = map;

    }

    @Override
    public void report(String oaid) {
        Map customParameters = this.map;
        ObjectRef localParams = new ObjectRef<>();
        localParams.element = DeviceParamsBuilder.INSTANCE.buildDidParams(oaid);
        ((Map) localParams.element).putAll(customParameters);
        ((Map) localParams.element).put("et", "10");
        RequestKt.launchWithDefaults(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new MergeReportContinuation(localParams, null), 3, null);
    }
}
