/*
 * Static front for starting coroutines: startCoroutine and both launch variants pass their
 * arguments unchanged to the same-named CoroutineBuilders methods and return their results. No
 * validation or state lives here, so context, start mode and block semantics come entirely from
 * CoroutineBuilders.
 */
package coroutine.start;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class RequestKt {

    /**
     * Returns an Object rather than T, whatever CoroutineBuilders.startCoroutine yields for this
     * context, block and completion.
     */
    public static final <T extends Object> Object
    startCoroutine(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object >  block, Continuation<? super T> completion) {
        return CoroutineBuilders.startCoroutine(context,block,completion);
    }

    /**
     * Returns the Job created by CoroutineBuilders, so cancelling or joining it affects the
     * launched block.
     */
    public static final Job
    launch(CoroutineScope scope,CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block ) {

        return CoroutineBuilders.launch(  scope,context,start,block);


    }

    /**
     * mask and unused are passed through unchanged to
     * CoroutineBuilders.launchWithDefaults.
     */
    public static Job
    launchWithDefaults(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
        return CoroutineBuilders.launchWithDefaults(scope, context, start, block, mask, unused);
    }


}
