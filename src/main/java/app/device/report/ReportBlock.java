package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * A device request as the coroutine block a reporter launches; it reads the params when it runs.
 */
abstract class ReportBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Ref.ObjectRef params;
    /**
     * This may be null. Only the Bj and fingerprint blocks pass a callback.
     */
    final XOkCallBack callback;

    ReportBlock(Ref.ObjectRef params, XOkCallBack callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // params.element is read when the coroutine runs, not when the block is built. A later
        // change to the ref before start is seen.
        return run(params.element, continuation);
    }

    abstract Object run(Object params, Continuation<? super Unit> continuation);
}
