package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/** reqBj on the launch channel. */
final class BjRequestBlock extends ReportBlock {
    BjRequestBlock(Ref.ObjectRef params, XOkCallBack callback) {
        // The callback goes to reqBj, which calls finish on every path.
        super(params, callback);
    }

    @Override
    Object run(Object params, Continuation<? super Unit> continuation) {
        return BjRequestKt.reqBj(params, callback, continuation);
    }
}
