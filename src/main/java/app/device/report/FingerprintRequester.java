package app.device.report;

import app.device.params.DeviceParamsBuilder;
import app.widget.IdCallback;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Asks the device host for the fingerprint once an OAID arrives. The request runs on a coroutine
 * scope on the IO dispatcher, and a new scope is created for each call.
 */
public final class FingerprintRequester implements IdCallback {
    /**
     * The same callback instance goes to every block this requester launches.
     */
    public final XOkCallBack callback;

    @Override
    public void report(String oaid) {
        // A null oaid from Java throws here, before any params are built or any request starts.
        Intrinsics.checkNotNullParameter(oaid, "oaid");
        Ref.ObjectRef params = new Ref.ObjectRef();
        // Parameters are built on the calling thread before launch. The task reads them through
        // this reference.
        params.element = DeviceParamsBuilder.INSTANCE.buildBasicParams(oaid);
        // Each callback starts an independent scope, so nothing cancels an earlier report.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new FingerprintRequestBlock(params, callback));
    }

    public FingerprintRequester(XOkCallBack callback) {
        this.callback = callback;
    }
}
