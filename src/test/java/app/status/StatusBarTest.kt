package app.status

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusBarTest {

    @Test
    fun statusBarHeightOfActivityAndFragmentIsTheSystemOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it has a context before the height is
        // read.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val res = activity.resources
        // The platform's own dimen; both the activity and the fragment helper must return exactly
        // this.
        val expected = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        assertTrue(expected > 0)
        assertEquals(expected, activity.getStatusBarHeight())
        assertEquals(expected, fragment.getStatusBarHeight())
    }
}
