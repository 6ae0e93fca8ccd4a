package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** The fingerprint request. */
final class FingerprintRequestBlock extends ReportBlock {
    FingerprintRequestBlock(Ref.ObjectRef params, XOkCallBack callback) {
        // reqFingerprint calls success or error, then finish, on this callback.
        super(params, callback);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return DeviceRequestsKt.reqFingerprint(params, callback, continuation);
    }
}
