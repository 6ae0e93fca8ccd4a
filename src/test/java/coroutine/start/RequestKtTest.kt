package coroutine.start

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RequestKtTest {
    @Test
    fun launchWithDefaultsRunsTheBlockOnTheScope() {
        var name: String? = null
        val block: suspend CoroutineScope.() -> Unit = { name = coroutineContext[CoroutineName]?.name }
        // Mask 3 sets bits 0 and 1, so the null context and start are replaced by defaults. The
        // block then runs in the given scope's context, named "io".
        val job = RequestKt.launchWithDefaults(CoroutineScope(Dispatchers.IO + CoroutineName("io")), null, null,
            block as Function2<Any?, Any?, Any?>, 3, null)
        runBlocking { job.join() }
        assertEquals("io", name)
    }

    @Test
    fun maskKeepsGivenStartWhenItsBitIsClear() {
        var ran = false
        val block: suspend CoroutineScope.() -> Unit = { ran = true }
        // Mask 1 replaces only the context. LAZY is kept, so the job stays inactive until start().
        val job = RequestKt.launchWithDefaults(CoroutineScope(Dispatchers.IO), null, CoroutineStart.LAZY,
            block as Function2<Any?, Any?, Any?>, 1, null)
        assertFalse(job.isActive)
        job.start()
        runBlocking { job.join() }
        assertTrue(ran)
    }
}
