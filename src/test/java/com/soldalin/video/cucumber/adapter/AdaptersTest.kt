package com.soldalin.video.cucumber.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alralin.business.drama.view.DramaApiActivity
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.api.waitUntil
import com.soldalin.video.cucumber.bean.WmMinePicBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdaptersTest {
    /**
     * lazy builds the activity on its first use inside a test, after Robolectric has set up.
     */
    private val activity by lazy { Robolectric.buildActivity(DramaApiActivity::class.java).setup().get() }

    /** A laid-out list showing [adapter]. */
    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        // The list is attached to no window, so it is measured and laid out by hand.
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        return layOut(list)
    }

    private fun layOut(list: RecyclerView): RecyclerView {
        // A height of 5000 px lets every row in these tests get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return list
    }

    /**
     * The holder is null for a position that was not laid out, and !! makes such a row fail the
     * test.
     */
    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

    private fun colorOf(iv: ImageView): Int {
        // The cast fails for any drawable that is not a BitmapDrawable.
        val bitmap: Bitmap = (iv.drawable as BitmapDrawable).bitmap
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    @Test
    fun redPackageCellsAnimateUntilOpenedThenShowTheGoldImage() {
        // Days 3 and 4 are opened here and day 5 is set to null below, so days 3 to 5 show the
        // gold image.
        val days = (1..7).map { RedPackageBean(it, isOpened = it == 3 || it == 4) }.toMutableList()
        days[4].isOpened = null // null counts as opened
        val list = show(RedPackageAdapter(days))
        for (day in 1..7) {
            val cell = list.row(day - 1)
            assertEquals("第${day}天", cell.findViewById<TextView>(R.id.wm_dialog_red_package_item_day_tips).text.toString())
            val lottie = cell.findViewById<LottieAnimationView>(R.id.wm_dialog_red_package_lottie_red)
            val gold = cell.findViewById<ImageView>(R.id.wm_dialog_red_package_item_tag)
            val opened = day in 3..5
            assertEquals(if (opened) View.GONE else View.VISIBLE, lottie.visibility)
            assertEquals(if (opened) View.VISIBLE else View.GONE, gold.visibility)
            if (!opened) {
                waitUntil { lottie.composition != null } // the placeholder animation loads
                // Days 2 and 7 have image folders of their own; the other unopened days share
                // lottie_1356_red.
                val set = if (day == 2 || day == 7) day.toString() else "1356"
                assertEquals("lottie_${set}_red/images", lottie.imageAssetsFolder)
            }
        }
        assertEquals(0xFFF6C343.toInt(), colorOf(list.row(2).findViewById(R.id.wm_dialog_red_package_item_tag))) // day 3: 2000
        assertEquals(0xFFE08010.toInt(), colorOf(list.row(3).findViewById(R.id.wm_dialog_red_package_item_tag))) // day 4: 10000
        assertEquals(0xFFF6C343.toInt(), colorOf(list.row(4).findViewById(R.id.wm_dialog_red_package_item_tag))) // day 5: 2000
    }

    @Test
    fun minePicturesShowChooseIconsOnlyInEditMode() {
        // Three temp files that exist, plus one path whose file does not.
        val pics = (0..2).map { File.createTempFile("pic$it", ".png").apply { writeBytes(ByteArray(8)) } }
        val gone = File(pics[0].parent, "missing.png").path
        val adapter = WmMinePicAdapter(activity, (pics.map { WmMinePicBean(it.path) } + WmMinePicBean(gone)).toMutableList())
        adapter.isEdit(true)
        // Picture 0 is chosen, picture 2 is explicitly not chosen and picture 1 has no entry, so
        // pictures 1 and 2 must look the same.
        adapter.setChooseDeletePicture(0, true)
        adapter.setChooseDeletePicture(2, false)
        val list = show(adapter)
        val choose = { i: Int -> list.row(i).findViewById<ImageView>(R.id.iv_choose) }
        // The icons load in the background, so the test waits until rows 0 to 2 have drawables.
        waitUntil { (0..2).all { choose(it).drawable != null } }
        assertEquals(0xFF2E7D32.toInt(), colorOf(choose(0))) // chosen
        assertEquals(0xFFE0E0E0.toInt(), colorOf(choose(1))) // no entry: not chosen
        assertEquals(0xFFE0E0E0.toInt(), colorOf(choose(2)))
        assertEquals(View.GONE, choose(3).visibility) // file gone: row left unbound
        assertNull(choose(3).drawable)

        adapter.isEdit(false)
        adapter.notifyDataSetChanged()
        // The list is attached to no window, so layOut runs the pass in which the rows rebind.
        layOut(list)
        assertEquals(View.GONE, choose(0).visibility)
    }
}
