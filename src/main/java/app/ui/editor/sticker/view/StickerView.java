/*
 * Models one bitmap sticker by its center, scale, rotation and flip flags, and draws it onto a
 * Canvas with corner handles. updateRadiusAndAngle turns the scaled image size into a
 * half-diagonal radius and angle; getPointOnCircle rotates those around the center to give the
 * four corners shared by handle drawing, handle hit tests and isInsideBounds. Radius and angle are
 * cached, so after changing image or scale fields directly updateRadiusAndAngle must run before
 * corners are queried; setScale does this itself.
 */
package app.ui.editor.sticker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class StickerView {

    /**
     * Returned by reference from getCenter and getCenterPoint, so callers changing it move the
     * sticker.
     */
    public Point center = new Point();

    public float scale = 1.0f;

    public float rotation;

    /**
     * Stays 0 until updateRadiusAndAngle runs, which puts every corner on the center.
     */
    public float radius;

    public float diagonalAngle;

    public Paint paint;

    public Bitmap image;

    public Bitmap leftIcon;

    public Bitmap rightIcon;

    public Bitmap topIcon;

    public Bitmap bottomIcon;

    public boolean selected;

    public boolean editable;

    public boolean flipHorizontal;

    public boolean flipVertical;

    public StickerView() {
        paint = new Paint();
    }

    public float getRotation() {
        return rotation;
    }

    public void updateRadiusAndAngle() {
        double w = getImageWidth() * this.scale / 2f;
        double h = getImageHeight() * this.scale / 2f;
        this.radius = (float) Math.sqrt(w * w + h * h);
        // For a 200x100 image at scale 1: w = 100, h = 50, radius = sqrt(12500) ≈ 111.8 and the
        // angle is atan(0.5) ≈ 26.57 degrees.
        this.diagonalAngle = (float) Math.toDegrees(Math.atan(h / w));
    }

    public final PointF getPointOnCircle(float offset) {
        PointF point = new PointF();
        // Degrees from the positive x axis; with the canvas y axis pointing down, positive offsets
        // turn clockwise on screen.
        double degreeInRads = (rotation + offset) * Math.PI / 180;
        point.x = getCenter().x + (float) (radius * Math.cos(degreeInRads));
        point.y = getCenter().y + (float) (radius * Math.sin(degreeInRads));
        return point;
    }

    /**
     * 判断是否点中控制柄，flag: 1 左, 2 上, 3 右, 4 下
     */
    public boolean isHandleTouched(float x, float y, int flag) {
        // Accepts a touch within 50 pixels of a point shifted from the corner by half the icon
        // size; any other flag leaves both offsets at 0 and returns true.
        float ww = 0.0f, wh = 0.0f;
        if (1 == flag) {
            PointF leftPoint = getLeftPoint();
            ww = x - (leftPoint.x - leftIcon.getWidth() / 2);
            wh = y - (leftPoint.y - leftIcon.getHeight() / 2);
        } else if (2 == flag) {
            PointF topPoint = getTopPoint();
            ww = topPoint.x - (x - topIcon.getWidth() / 2);
            wh = y - (topPoint.y - topIcon.getHeight() / 2);
        } else if (3 == flag) {
            PointF rightPoint = getRightPoint();
            ww = x - (rightPoint.x + rightIcon.getWidth() / 2);
            wh = y - (rightPoint.y + rightIcon.getHeight() / 2);
        } else if (4 == flag) {
            PointF bottomPoint = getBottomPoint();
            ww = x - (bottomPoint.x - bottomIcon.getWidth() / 2);
            wh = bottomPoint.y - (y - bottomIcon.getHeight() / 2);
        }
        float s = (float) Math.sqrt(ww * ww + wh * wh);
        return Math.abs(s) <= 50.0f;
    }


    /**
     * 设置旋转的角度
     */

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Point getCenter() {
        return center;
    }

    /**
     * 画辅助的线和控制柄
     */
    public void drawHandles(Canvas canvas) {
        PointF left = getLeftPoint();
        canvas.drawBitmap(leftIcon, left.x - leftIcon.getWidth(), left.y - leftIcon.getHeight(), paint);
        PointF top = getTopPoint();
        canvas.drawBitmap(topIcon, top.x, top.y - topIcon.getHeight(), paint);
        PointF bottom = getBottomPoint();
        canvas.drawBitmap(bottomIcon, bottom.x - bottomIcon.getWidth(), bottom.y, paint);
        PointF right = getRightPoint();
        canvas.drawBitmap(rightIcon, right.x, right.y, paint);
        //画出四条辅助线
        float[] points = {
                left.x, left.y - (leftIcon.getHeight() / 2),
                top.x, top.y - (topIcon.getHeight() / 2),

                left.x - (leftIcon.getWidth() / 2), left.y,
                bottom.x - (bottomIcon.getWidth() / 2), bottom.y + (bottomIcon.getHeight() / 2),

                bottom.x, bottom.y + (bottomIcon.getHeight() / 2),
                right.x + (rightIcon.getWidth() / 2), right.y + (rightIcon.getHeight() / 2),

                top.x + (topIcon.getWidth() / 2), top.y,
                right.x + (rightIcon.getWidth() / 2), right.y + (rightIcon.getHeight() / 2)
        };
        // Sets color and stroke width on the same paint drawSticker uses for its bitmap.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        canvas.drawLines(points, paint);
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isInsideBounds(float x, float y) {
        // Corners are added in ring order, so the quadrilateral turns with the sticker and the
        // test follows its rotated outline.
        List<PointF> pointFS = new ArrayList<>();
        pointFS.add(getLeftPoint());
        pointFS.add(getTopPoint());
        pointFS.add(getRightPoint());
        pointFS.add(getBottomPoint());
        return new LassoSelector(pointFS).contains(x, y);
    }

    public void translate(int dx, int dy) {
        this.center.x += dx;
        this.center.y += dy;
        this.updateRadiusAndAngle();
    }

    public int getImageWidth() {
        return image != null ? image.getWidth() : 0;
    }

    public int getImageHeight() {
        return image != null ? image.getHeight() : 0;
    }

    public Point getCenterPoint() {
        return center;
    }

    public void drawSticker(Canvas canvas) {
        // The outer restore runs even when drawing throws, so the canvas is never left translated
        // or scaled for later draws.
        int sc = canvas.save();
        try {
            canvas.translate(center.x, center.y);
            canvas.scale(scale, scale);

            int sc2 = canvas.save();
            canvas.rotate(rotation);
            // Flipping after rotating mirrors the bitmap in its own axes; drawing at minus half
            // the size centers it on the origin.
            canvas.scale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
            canvas.drawBitmap(this.image, -getImageWidth() / 2, -getImageHeight() / 2, paint);
            canvas.restoreToCount(sc2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restoreToCount(sc);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setScale(float scale) {
        // Ignores scales that shrink either side below 25 pixels: for a 100x50 image 0.4 gives a
        // height of 20 and is ignored, 0.5 gives 25 and is kept; with no image every scale is
        // ignored.
        if (getImageWidth() * scale >= 25.0f && getImageHeight() * scale >= 25.0f) {
            this.scale = scale;
            this.updateRadiusAndAngle();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public PointF getRightPoint() {
        // In the 26.57-degree example with no rotation this is the bottom-right corner; top is
        // top-right, left is top-left, bottom is bottom-left.
        return getPointOnCircle(diagonalAngle);
    }

    public PointF getLeftPoint() {
        return getPointOnCircle(-(180 - diagonalAngle));
    }

    public float getScale() {
        return scale;
    }

    public PointF getTopPoint() {
        return getPointOnCircle(-diagonalAngle);
    }

    public PointF getBottomPoint() {
        return getPointOnCircle(-diagonalAngle + 180);
    }

    public void flipImage() {
        Matrix matrix = new Matrix();
        float scaleX = -1;
        float scaleY = 1;
        matrix.postScale(scaleX, scaleY);
        // Unlike flipHorizontal, which mirrors only at draw time, this replaces the bitmap with a
        // mirrored copy of equal size, so radius and angle stay valid.
        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }
}
