package app.device.report;

import com.dorvonix.base.xok.XOkCallBack;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * reqBj on the launch channel, as the coroutine block the
 * reporter launches; it reads the params when it runs.
 */
final class BjRequestContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Ref.ObjectRef params;
    private final XOkCallBack callback;

    BjRequestContinuation(Ref.ObjectRef params, XOkCallBack callback, Continuation<?> completion) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return BjRequestContinuationKt.reqBj(params.element, callback, continuation);
    }
}
