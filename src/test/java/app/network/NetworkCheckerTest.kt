package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkCheckerTest {
    private val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The shadow sets capabilities and network info that the real manager has no setters for.
     */
    private val shadowCm: ShadowConnectivityManager = Shadow.extract(cm)

    /**
     * Replaces the capabilities of the active network; VALIDATED is added only when asked for.
     */
    private fun capabilities(validated: Boolean) = ShadowNetworkCapabilities.newInstance().also {
        if (validated) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowCm.setNetworkCapabilities(cm.activeNetwork, it)
    }

    @Test
    fun availableOnlyWhenConnectedAndValidated() {
        capabilities(validated = true)
        assertTrue(NetworkChecker.isNetworkAvailable)
        capabilities(validated = false)
        assertFalse(NetworkChecker.isNetworkAvailable)
        capabilities(validated = true)
        // Validated capabilities are not enough: a disconnected active NetworkInfo still makes the
        // check false.
        shadowCm.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
        )
        assertFalse(NetworkChecker.isNetworkAvailable)
    }
}
