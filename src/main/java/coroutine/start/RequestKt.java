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
     * Forwards all arguments unchanged to CoroutineBuilders.startCoroutine.
     */
    public static final <T extends Object> Object
    startCoroutine(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object >  hintFunction, Continuation<? super T> first) {
        return CoroutineBuilders.startCoroutine(context,hintFunction,first);
    }

    public static final Job
    launch(CoroutineScope $this$launch,CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block ) {

        return CoroutineBuilders.launch(  $this$launch,context,start,block);


    }

    /**
     * mask$default and object are passed through unchanged to
     * CoroutineBuilders.launchWithDefaults.
     */
    public static Job
    launchWithDefaults(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, Function2 block, int mask$default, Object object) {
        return CoroutineBuilders.launchWithDefaults($this$launch, context, start, block, mask$default, object);
    }


}
