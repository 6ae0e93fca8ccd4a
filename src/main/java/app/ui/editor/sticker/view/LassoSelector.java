/*
 * Copies a list of points into coordinate arrays and tests whether a point lies inside the polygon
 * they outline by counting edge crossings.
 */
package app.ui.editor.sticker.view;

import android.graphics.PointF;
import android.util.Log;

import java.util.List;

public class LassoSelector {
    public float[] xs;
    public float[] ys;
    public int count;

    public LassoSelector(List<PointF> dots) {
        count = dots.size();
        xs = new float[count];
        ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = dots.get(i).x;
            ys[i] = dots.get(i).y;
        }
        Log.d("lasso", "lasso size:" + count);
    }


    // 射线法判断点是否在多边形内
    public boolean contains(float x, float y) {
        int i, j;
        boolean result = false;
        for (i = 0, j = count - 1; i < count; j = i++) {
            // The half-open test counts a vertex at height y once and guarantees ys[j] != ys[i]
            // before dividing; for a 10x10 square tested at (5,5) only the left edge lies left of
            // x, so one toggle means inside.
            if ((ys[i] < y && ys[j] >= y)
                    || (ys[j] < y && ys[i] >= y)) {
                if (xs[i] + (y - ys[i]) / (ys[j] - ys[i]) * (xs[j] - xs[i]) < x) {
                    result = !result;
                }
            }
        }
        return result;
    }
}
