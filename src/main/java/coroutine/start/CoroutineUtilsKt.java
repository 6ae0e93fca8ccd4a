package coroutine.start;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Each method is a static forwarder that passes its receiver as the first argument to
 * CoroutineSupport.
 */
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

    public static final  Deferred asDeferred(Job this_asDeferred) {
        return CoroutineSupport.asDeferred(this_asDeferred);

    }

    /**
     * mask$default and object are forwarded unchanged to CoroutineSupport.
     */
    public static  void resumeWithExceptionWithDefaults(CoroutineContext $this$resumeWithException, CancellationException exception, int mask$default, Object object) {
        CoroutineSupport.resumeWithExceptionWithDefaults($this$resumeWithException, exception, mask$default, object);
    }

   /**
    * mask$default and object are forwarded unchanged to CoroutineSupport.
    */
   public static    Deferred asDeferredWithDefaults(Job $this$asDeferred, int mask$default, Object object) {
        return  CoroutineSupport.asDeferredWithDefaults($this$asDeferred, mask$default, object);
    }



}
