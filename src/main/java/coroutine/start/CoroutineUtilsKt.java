/*
 * Static entry points that each pass their arguments unchanged to the same-named CoroutineSupport
 * method and return its result, if there is one. No checks or state are added here, so cancelling
 * a Job, checking that a context is active, resuming with a CancellationException and turning a
 * Job into a Deferred all behave exactly as CoroutineSupport defines them.
 */
package coroutine.start;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class CoroutineUtilsKt {

    public static final void cancelJob(Job receiver) {
        CoroutineSupport.cancel(receiver);
    }

    public static final void checkActive( CoroutineContext receiver) {
        CoroutineSupport.checkActive(receiver);
    }

    public static final void resumeWithException(CoroutineContext receiver, CancellationException exception) {
        CoroutineSupport.resumeWithException(receiver, exception);
    }

    /**
     * Hands the Job to CoroutineSupport as it is and returns the Deferred that call produces.
     */
    public static final  Deferred asDeferred(Job job) {
        return CoroutineSupport.asDeferred(job);

    }

    /**
     * mask and unused are forwarded unchanged to CoroutineSupport.
     */
    public static  void resumeWithExceptionWithDefaults(CoroutineContext context, CancellationException exception, int mask, Object unused) {
        CoroutineSupport.resumeWithExceptionWithDefaults(context, exception, mask, unused);
    }

   /**
    * mask and unused are forwarded unchanged to CoroutineSupport.
    */
   public static    Deferred asDeferredWithDefaults(Job job, int mask, Object unused) {
        return  CoroutineSupport.asDeferredWithDefaults(job, mask, unused);
    }



}
