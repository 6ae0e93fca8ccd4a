package app.repository.remote

import com.soldalin.video.cucumber.api.TestBackend
import com.soldalin.video.cucumber.bean.WmFeedbackBean
import com.soldalin.video.cucumber.bean.base.WmResultData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class WmRemoteDataSourceTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun feedbackIsPostedAndItsAnswerReturned() = runBlocking {
        // Code 200 is success and the data field becomes the result's value.
        backend.json(FEEDBACK, """{"code":200,"message":"ok","data":"thanks"}""")
        val result = WmRemoteDataSource().feedback(WmFeedbackBean("too many ads", "qq 1"))
        assertEquals(WmResultData.Success("thanks"), result)
        // The bean is posted as JSON with the fields content and contact, in that order.
        assertEquals("""{"content":"too many ads","contact":"qq 1"}""", backend.take(FEEDBACK).body.readUtf8())
    }

    @Test
    fun otherCodeAndBrokenAnswerBecomeErrors() = runBlocking {
        backend.json(FEEDBACK, """{"code":401,"message":"denied","data":null}""")
        val refused = WmRemoteDataSource().feedback(WmFeedbackBean("x")) as WmResultData.Error
        assertTrue(refused.exception is IOException)
        // The server's message follows the fixed text directly, with no separator.
        assertEquals("Failed to get feedbackdenied", refused.exception.message)
        // A body that is not JSON is returned as an Error, not thrown.
        backend.json(FEEDBACK, "<html>")
        assertTrue(WmRemoteDataSource().feedback(WmFeedbackBean("x")) is WmResultData.Error)
    }

    companion object {
        const val FEEDBACK = "/gj_app/v1/feedback/add.json"
    }
}
