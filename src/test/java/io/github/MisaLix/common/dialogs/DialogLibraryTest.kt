package io.github.MisaLix.common.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogLibraryTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun dialogxBuilderSetsTextsAndEachButtonCallsItsListenerWithTheDialog() {
        val clicks = mutableListOf<Pair<String, Dialog>>()
        val dialog = Builders.x(activity)
            .withTitle("提示")
            .withMessage("需要存储权限")
            .withPositiveText("去开启")
            .withNegativeText("以后")
            .withPositiveListener { _, d -> clicks += "positive" to d }
            .withNegativeListener { _, d -> clicks += "negative" to d; d.dismiss() }
            .build()
        dialog.show()

        assertEquals(View.VISIBLE, dialog.text(R.id.title).visibility)
        assertEquals("提示", dialog.text(R.id.title).text.toString())
        assertEquals("需要存储权限", dialog.text(R.id.message).text.toString())
        assertEquals("去开启", dialog.text(R.id.positiveTextView).text.toString())
        assertEquals("以后", dialog.text(R.id.negativeTextView).text.toString())
        // The width is 75% of the screen width, truncated; for example, 1080 px gives 810.
        assertEquals((ScreenUtils.getScreenWidth() * 0.75).toInt(), dialog.window!!.attributes.width)

        dialog.text(R.id.positiveTextView).performClick()
        assertEquals("positive", clicks[0].first)
        assertSame(dialog, clicks[0].second)
        assertTrue("a button does not close the dialog on its own", dialog.isShowing)

        // This listener dismisses the dialog itself; the dialog does not close on its own.
        dialog.text(R.id.negativeTextView).performClick()
        assertEquals("negative", clicks[1].first)
        assertSame(dialog, clicks[1].second)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dialogxWithoutTitleKeepsTitleHiddenAndLayoutButtonLabels() {
        // Without withTitle the title stays hidden, and the positive button keeps the layout's
        // label.
        val dialog = Builders.x(activity).withMessage("m").withVisibilityVCenterLine(View.GONE).build()
        assertEquals(View.GONE, dialog.text(R.id.title).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.v_center)!!.visibility)
        assertEquals("确定", dialog.text(R.id.positiveTextView).text.toString())
    }

    @Test
    fun dialogsKeepsOneProgressDialog() {
        val first = Dialogs.showProgressDialog(activity, "加载中")
        assertEquals("加载中", first.text(R.id.message).text.toString())
        // Showing a second progress dialog dismisses the first, so only one is kept.
        val second = Dialogs.showProgressDialog(activity, "上传中", false)
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)
        assertEquals("上传中", second.text(R.id.message).text.toString())

        // dismiss() acts on the progress dialog currently held.
        Dialogs.dismiss()
        assertFalse(second.isShowing)
    }

    @Test
    fun listDialogItemClickAndButtonsGetTheDialog() {
        val items = mutableListOf<Pair<Int, DialogInterface>>()
        val buttons = mutableListOf<Int>()
        val builder = ListDialog.Builder(activity)
            .list(arrayOf("相册", "拍照")) { _, _, position, _, d -> items += position to d }
            .setTitle("选择")
        // Only the right button is configured, so the left ("negative") one stays GONE.
        builder.rightBtnRes = android.R.string.ok
        builder.rightClick = DialogInterface.OnClickListener { _, which -> buttons += which }
        val dialog = builder.show()

        assertEquals("选择", dialog.text(R.id.title).text.toString())
        assertEquals(View.GONE, dialog.text(R.id.negative).visibility)
        val list = dialog.findViewById<FrameLayout>(R.id.content).getChildAt(0) as ListView
        assertEquals(2, list.adapter.count)
        // Position 1 is the second item. The listener receives the dialog as its last argument.
        list.performItemClick(null, 1, 1L)
        assertEquals(1, items.single().first)
        assertSame(dialog, items.single().second)

        // The right button reports BUTTON_POSITIVE and closes the dialog.
        dialog.text(R.id.positive).performClick()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), buttons)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dialogHelpConfirmBuilderSkipsEmptyTitleAndCallsConfirm() {
        val which = mutableListOf<Int>()
        // An empty title hides the title panel. The cancel listener records -99 so that a call to
        // the wrong listener shows up.
        val dialog = DialogHelp.getConfirmDialog(activity, "", "确认删除？", "删除", "取消",
            { _, w -> which += w }, { _, _ -> which += -99 }).show()

        assertEquals("确认删除？", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("删除", positive.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(androidx.appcompat.R.id.topPanel)!!.visibility)
        positive.performClick()
        // AlertDialog delivers button clicks through a handler, so the listener runs only after
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), which)
    }
}
