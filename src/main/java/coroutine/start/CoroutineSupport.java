package coroutine.start;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * The job helpers CoroutineUtilsKt forwards to, on kotlinx-coroutines.
 */
public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    public static void cancel(Job job) {
        // With a null cause, the job is cancelled with a default CancellationException.
        job.cancel(null);
    }

    public static void checkActive(CoroutineContext context) {
        // This throws CancellationException when the context's job is no longer active.
        JobKt.ensureActive(context);
    }

    public static void resumeWithException(CoroutineContext context, CancellationException exception) {
        // This cancels the job in the context with the given cause; no continuation is resumed.
        JobKt.cancel(context, exception);
    }

    /** A deferred that is a child of the job. */
    public static Deferred asDeferred(Job job) {
        // As a child, the deferred is cancelled with the job, and the job does not complete until
        // this deferred does.
        return CompletableDeferredKt.CompletableDeferred(job);
    }

    /** Bit 1 of the mask takes the default cause (none). */
    public static void resumeWithExceptionWithDefaults(CoroutineContext context, CancellationException exception, int mask, Object unused) {
        resumeWithException(context, (mask & 1) != 0 ? null : exception);
    }

    /** Bit 1 of the mask takes the default parent (none). */
    public static Deferred asDeferredWithDefaults(Job job, int mask, Object unused) {
        return CompletableDeferredKt.CompletableDeferred((mask & 1) != 0 ? null : job);
    }
}
