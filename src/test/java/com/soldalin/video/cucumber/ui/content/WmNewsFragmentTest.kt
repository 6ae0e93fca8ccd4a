package com.soldalin.video.cucumber.ui.content

import com.alralin.business.drama.view.DramaApiActivity
import com.bytedance.sdk.dp.DPWidgetFragment
import com.bytedance.sdk.dp.IDPNativeData
import com.soldalin.video.cucumber.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class WmNewsFragmentTest {
    private class Item(private val id: Long, private val favor: Boolean, private val like: Boolean) : IDPNativeData {
        override fun getGroupId() = id
        override fun getTitle() = "news $id"
        override fun isFavor() = favor
        override fun isLike() = like
    }

    @Test
    fun favourAndLikeAreSavedAndRemovedPerItem() {
        val host = Robolectric.buildActivity(DramaApiActivity::class.java).setup().get()
        val fragment = WmNewsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The widget is looked up in the fl_news container, so it exists only after the commit and
        // the idle.
        val widget = fragment.childFragmentManager.findFragmentById(R.id.fl_news) as DPWidgetFragment
        val listener = widget.newsParams.mListener
        val kv = MMKV.defaultMMKV()

        // Keys are news_favor_<groupId> and news_like_<groupId>, and the value is the item's
        // title.
        listener.onDPNewsFavor(null, Item(7, favor = true, like = false))
        listener.onDPNewsLike(null, Item(8, favor = false, like = true))
        // A null item must be ignored without throwing.
        listener.onDPNewsFavor(null, null)
        assertEquals("news 7", kv.decodeString("news_favor_7", null))
        assertEquals("news 8", kv.decodeString("news_like_8", null))
        // A favour writes only the favour key, never the like key.
        assertNull(kv.decodeString("news_like_7", null))

        // The same item with its flag now false removes its key.
        listener.onDPNewsFavor(null, Item(7, favor = false, like = false))
        listener.onDPNewsLike(null, Item(8, favor = false, like = false))
        assertNull(kv.decodeString("news_favor_7", null))
        assertNull(kv.decodeString("news_like_8", null))
    }
}
