package coroutine.start;

import runtime.Unit;
import runtime.coroutines.Completion;
import runtime.coroutines.Continuation;
import runtime.platform.functions.SuspendBlock;

public final class RequestKt {

    /**
     * Forwards all arguments unchanged to CoroutineBuilders.startCoroutine.
     */
    public static final <T extends Object> Object
    startCoroutine(Continuation context, SuspendBlock<? super CoroutineScope, ? super Completion<? super T>, ? extends Object >  hintFunction, Completion<? super T> first) {
        return CoroutineBuilders.startCoroutine(context,hintFunction,first);
    }

    public static final Job
    launch(CoroutineScope $this$launch,Continuation context, CoroutineStart start, SuspendBlock<? super CoroutineScope, ? super Completion<? super Unit>, ? extends Object> block ) {

        return CoroutineBuilders.launch(  $this$launch,context,start,block);


    }

    /**
     * mask$default and object are passed through unchanged to
     * CoroutineBuilders.launchWithDefaults.
     */
    public static Job
    launchWithDefaults(CoroutineScope $this$launch, Continuation context, CoroutineStart start, SuspendBlock block, int mask$default, Object object) {
        return CoroutineBuilders.launchWithDefaults($this$launch, context, start, block, mask$default, object);
    }


}
