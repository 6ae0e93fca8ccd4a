package coroutine.start;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The coroutine builders RequestKt forwards to, on kotlinx-coroutines.
 */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    public static <T> Object startCoroutine(CoroutineContext context,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        // This suspends on the caller's continuation and returns either COROUTINE_SUSPENDED or the
        // block's result.
        return BuildersKt.withContext(context, block, completion);
    }

    /**
     * This forwards straight to kotlinx launch, which combines the scope's context with the given
     * one.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    /** Bit 1 of the mask takes the default context (none), bit 2 the default start. */
    public static Job launchWithDefaults(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int mask, Object unused) {
        // Mask 3 replaces both the context and the start with defaults, while mask 0 keeps both.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return launch(scope, context, start, block);
    }
}
