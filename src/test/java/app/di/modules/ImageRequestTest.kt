package app.di.modules

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageRequestTest {

    @Test
    fun chainStaysAnImageRequestAndGlideShowsThePlaceholder() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val placeholder = ColorDrawable(Color.GRAY)
        val request = ImageRequest(Glide.get(activity), Glide.with(activity), Drawable::class.java, activity)
        val chained: ImageRequest<Drawable> = request
            .load("https://img.example.invalid/a.png")
            .placeholder(placeholder)
            .error(android.R.drawable.ic_delete)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .override(40, 40)
            .centerCrop()
            .dontAnimate()
        assertSame(request, chained.load("https://img.example.invalid/b.png"))
        assertTrue(chained.clone() is ImageRequest<*>)
        assertEquals(40, chained.overrideWidth)

        val view = ImageView(activity)
        chained.onlyRetrieveFromCache(true).into(view)
        assertSame(placeholder, view.drawable)
    }
}
