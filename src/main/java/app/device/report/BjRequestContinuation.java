package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** reqBj on the launch channel. */
final class BjRequestContinuation extends ReportBlock {
    BjRequestContinuation(Ref.ObjectRef params, XOkCallBack callback, Continuation<?> completion) {
        super(params, callback);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return BjRequestContinuationKt.reqBj(params, callback, continuation);
    }
}
