package app.ui.editor.sticker.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerViewTest {

    private fun solid(w: Int, h: Int, color: Int) =
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** A 20x10 sticker: left half red, right half blue, centred at (50, 50). */
    private fun sticker() = DefaultStickerView().apply {
        image = solid(20, 10, Color.RED).apply {
            for (x in 10 until 20) for (y in 0 until 10) setPixel(x, y, Color.BLUE)
        }
        center.set(50, 50)
        // Radius and angle come from the image size and must be recomputed after the image is set:
        // the half-diagonal of 20x10 is √(10²+5²) ≈ 11.18.
        updateRadiusAndAngle()
    }

    @Test
    fun drawStickerScalesRotatesAndFlipsAroundTheCentre() {
        val s = sticker()
        // At scale 3 the sticker is 60x30, spanning x 20..80 and y 35..65, so (85, 50) and (50,
        // 70) stay black.
        s.setScale(3f)
        val out = solid(100, 100, Color.BLACK)
        s.drawSticker(Canvas(out))
        assertEquals(Color.RED, out.getPixel(35, 50))
        assertEquals(Color.BLUE, out.getPixel(65, 50))
        assertEquals(Color.BLACK, out.getPixel(85, 50))
        assertEquals(Color.BLACK, out.getPixel(50, 70))

        s.rotation = 90f
        s.flipHorizontal = true
        val turned = solid(100, 100, Color.BLACK)
        s.drawSticker(Canvas(turned))
        // rotated a quarter turn, then mirrored along the sticker's own x axis
        assertEquals(Color.BLUE, turned.getPixel(50, 35))
        assertEquals(Color.RED, turned.getPixel(50, 65))
        assertEquals(Color.BLACK, turned.getPixel(70, 50))
    }

    @Test
    fun drawHandlesPutsTheFourIconsAtTheCornersWithWhiteGuideLines() {
        val s = sticker()
        s.leftIcon = solid(6, 6, Color.GREEN)
        s.topIcon = solid(6, 6, Color.YELLOW)
        s.rightIcon = solid(6, 6, Color.CYAN)
        s.bottomIcon = solid(6, 6, Color.MAGENTA)
        val out = solid(100, 100, Color.BLACK)
        s.drawHandles(Canvas(out))

        val left = s.leftPoint
        val right = s.rightPoint
        // At scale 1 the 20x10 sticker around (50, 50) has corners (40, 45) and (60, 55).
        assertEquals(40f, left.x, 0.01f)
        assertEquals(45f, left.y, 0.01f)
        assertEquals(60f, right.x, 0.01f)
        assertEquals(55f, right.y, 0.01f)
        assertEquals(Color.GREEN, out.getPixel(36, 40))    // left icon ends at the top-left corner
        assertEquals(Color.YELLOW, out.getPixel(63, 40))   // top icon starts at the top-right corner, above it
        assertEquals(Color.MAGENTA, out.getPixel(36, 60))  // bottom icon ends at the bottom-left corner, below it
        assertEquals(Color.CYAN, out.getPixel(65, 60))     // right icon starts at the bottom-right corner
        assertEquals(Color.WHITE, out.getPixel(50, 42))    // guide line between the left and top handles
    }

    @Test
    fun flipImageMirrorsThePixels() {
        val s = sticker()
        s.flipImage()
        assertEquals(Color.BLUE, s.image.getPixel(0, 0))
        assertEquals(Color.RED, s.image.getPixel(19, 9))
        assertEquals(20, s.imageWidth)
    }

    @Test
    fun hitTestsFollowTheRotatedBoundsAndScaleHasAFloor() {
        val s = sticker()
        // Unrotated, the bounds are x 40..60 and y 45..55.
        assertTrue(s.isInsideBounds(58f, 53f))
        assertFalse(s.isInsideBounds(50f, 58f))
        s.rotation = 90f
        // After a quarter turn the box is 10 wide and 20 tall: x 45..55, y 40..60.
        assertTrue(s.isInsideBounds(53f, 58f))
        assertFalse(s.isInsideBounds(58f, 53f))

        s.setScale(3f)
        // Scale 2 would make the short side 20 px, under the floor, so the call is dropped and
        // scale stays 3, not clamped to 2.5.
        s.setScale(2f)
        assertEquals("a 20x10 image can't go below 25 px a side", 3f, s.scale, 0f)

        // contains() counts how often the outline is crossed, so a point outside the square is
        // refused.
        val square = LassoSelector(listOf(PointF(0f, 0f), PointF(10f, 0f), PointF(10f, 10f), PointF(0f, 10f)))
        assertTrue(square.contains(5f, 5f))
        assertFalse(square.contains(15f, 5f))
    }

    @Test
    fun handlesAreTouchedNearTheirCornersAndFollowTranslate() {
        val s = sticker().apply {
            leftIcon = solid(20, 20, Color.GRAY)
            bottomIcon = solid(20, 20, Color.GRAY)
        }
        // left handle: the top-left corner (40, 45) less half the icon
        assertTrue(s.isHandleTouched(30f, 35f, 1))
        assertTrue(s.isHandleTouched(79f, 35f, 1))
        assertFalse(s.isHandleTouched(82f, 35f, 1))
        // bottom handle: the bottom-left corner (40, 55)
        assertTrue(s.isHandleTouched(30f, 65f, 4))
        assertFalse(s.isHandleTouched(30f, 120f, 4))
        // right handle: the bottom-right corner (60, 55) plus half its own icon, not the left one's
        s.rightIcon = solid(200, 120, Color.GRAY)
        assertTrue(s.isHandleTouched(160f, 115f, 3))
        assertFalse(s.isHandleTouched(70f, 65f, 3))

        // The centre moves to (60, 45); the radius, √125 ≈ 11.18, does not change. The left handle
        // moves to (50, 40) less half the icon, (40, 30), and the bounds to x 50..70, y 40..50.
        s.translate(10, -5)
        assertEquals(11.18f, s.radius, 0.01f)
        assertTrue(s.isHandleTouched(40f, 30f, 1))
        assertFalse(s.isHandleTouched(95f, 30f, 1))
        assertTrue(s.isInsideBounds(68f, 48f))
    }

    @Test
    fun lassoCountsCrossingsOfAConcaveOutline() {
        // a U shape: the notch between x 4..6 above y 4 is outside
        val u = LassoSelector(listOf(PointF(0f, 0f), PointF(4f, 0f), PointF(4f, 6f), PointF(6f, 6f),
            PointF(6f, 0f), PointF(10f, 0f), PointF(10f, 10f), PointF(0f, 10f)))
        assertTrue(u.contains(2f, 2f))
        assertTrue(u.contains(8f, 2f))
        assertFalse(u.contains(5f, 2f))
        assertTrue(u.contains(5f, 8f))
        // A point left of the whole outline.
        assertFalse(u.contains(-1f, 5f))
    }
}
