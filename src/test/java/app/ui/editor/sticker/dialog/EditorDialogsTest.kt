package app.ui.editor.sticker.dialog

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ScreenUtils
import com.soldalin.video.cucumber.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun copyDialogCopiesTheMessageThenDismisses() {
        // Builder.show() only returns the dialog; the test shows it itself on the next line.
        val dialog = CopyDialog.Builder(activity).setMessage("邀请码 A1B2C3").show()
        assertFalse("show() only builds", dialog.isShowing)
        dialog.show()
        // Width is 89% of the screen width, truncated: 1080 px gives 961.
        assertEquals((ScreenUtils.getScreenWidth() * 0.89).toInt(), dialog.window!!.attributes.width)
        // No title was set, so the title view is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.alert_title).visibility)
        assertEquals("邀请码 A1B2C3", dialog.findViewById<TextView>(R.id.alert_message).text.toString())

        // Copying puts the message on the clipboard and then dismisses the dialog.
        dialog.findViewById<View>(R.id.copy_layout).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("邀请码 A1B2C3", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun customDialogShowsOnlyWhatWasSet() {
        var left = 0
        val builder = CustomDialog.Builder(activity)
            .setTitle("升级")
            .setMessage("正文")
            .setSubtitle("副标题")
            .setImageDrawable(ColorDrawable(Color.RED))
            .setLeftButton("稍后", View.OnClickListener { left++ })
            .setRightButton("马上", null)
            .setCloseButtonVisible(true)
        val dialog = builder.show()
        dialog.show()
        fun view(id: Int) = dialog.findViewById<View>(id)

        // the default layout
        assertNotNull(view(R.id.dialog_container))
        assertEquals(View.VISIBLE, view(R.id.image).visibility)
        assertEquals(View.VISIBLE, view(R.id.ll_image).visibility)
        assertEquals("升级", (view(R.id.title_custom_textview) as TextView).text.toString())
        assertEquals(View.GONE, view(R.id.content_custom_textview).visibility)
        assertEquals("副标题", (view(R.id.content_subtitle_textview) as TextView).text.toString())
        assertEquals(View.VISIBLE, view(R.id.ll_content_subtitle_dialog).visibility)
        assertEquals(View.VISIBLE, view(R.id.btn_left_dialog).visibility)
        assertEquals("稍后", (view(R.id.btn_left_dialog) as TextView).text.toString())
        // A right button with a null listener stays hidden.
        assertEquals(View.GONE, view(R.id.btn_right_dialog).visibility)
        // The neutral row stays hidden while no neutral button is set.
        assertEquals(View.GONE, view(R.id.ll_neutral_btn).visibility)
        assertEquals((ScreenUtils.getScreenWidth() * 0.89).toInt(), dialog.window!!.attributes.width)

        view(R.id.btn_left_dialog).performClick()
        assertEquals(1, left)
        // The close button made visible above dismisses the dialog.
        view(R.id.dialog_close_img).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun customDialogNeutralRowReplacesLeftRightAndNoImageHidesImageRow() {
        var neutral = 0
        val dialog = CustomDialog.Builder(activity)
            .setMessage("正文")
            .setLeftButton("左", View.OnClickListener { })
            .setNeutralButton("知道了", View.OnClickListener { neutral++ })
            .create(false)
        // Views are looked up without the dialog being shown.
        fun view(id: Int) = dialog.findViewById<View>(id)

        assertEquals(View.GONE, view(R.id.title_custom_textview).visibility)
        // With no image, both the image and line12 are hidden.
        assertEquals(View.GONE, view(R.id.image).visibility)
        assertEquals(View.GONE, view(R.id.line12).visibility)
        assertEquals("正文", (view(R.id.content_custom_textview) as TextView).text.toString())
        assertEquals(View.GONE, view(R.id.ll_content_subtitle_dialog).visibility)
        // A neutral button hides the left/right row even though a left button was set.
        assertEquals(View.GONE, view(R.id.ll_left_right_btn).visibility)
        assertEquals(View.VISIBLE, view(R.id.ll_neutral_btn).visibility)
        // The close button is hidden unless it is asked for.
        assertEquals(View.GONE, view(R.id.dialog_close_img).visibility)
        view(R.id.btn_neutral_dialog).performClick()
        assertEquals(1, neutral)
    }

    @Test
    fun imageDialogCloseDismisses() {
        val dialog = ImageDialog(activity)
        dialog.show()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.preview_close).performClick()
        assertFalse(dialog.isShowing)
    }
}
