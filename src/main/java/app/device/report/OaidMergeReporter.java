/*
 * When an OAID arrives, merges the caller's map into the device parameters, tags them et=10, and
 * launches the report on the IO dispatcher.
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
        ObjectRef localParams = new ObjectRef<>();
        // Order matters: putAll overwrites base keys with the caller's entries, and et is put
        // last, so a caller-supplied et is replaced by 10.
        localParams.element = DeviceParamsBuilder.INSTANCE.buildDidParams(oaid);
        ((Map) localParams.element).putAll(map);
        ((Map) localParams.element).put("et", "10");
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MergeReportBlock(localParams));
    }
}
