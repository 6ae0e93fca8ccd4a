package com.qw.soul.permission

import android.content.pm.ProviderInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InitProviderTest {

    @Test
    fun providerInitialisesTheLibraryWhenAttached() {
        // Robolectric creates no manifest provider on its own: attach it to the Application as ActivityThread does
        val info = ProviderInfo().apply { authority = "com.soldalin.video.cucumber.permission.provider" }
        // ContentProvider.attachInfo calls onCreate, so the provider logs its init line only
        // through this call.
        InitProvider().attachInfo(RuntimeEnvironment.getApplication(), info)
        // Exactly one line under the InitProvider tag shows that onCreate ran once.
        assertEquals(listOf("auto init"), ShadowLog.getLogsForTag("InitProvider").map { it.msg })
    }
}
