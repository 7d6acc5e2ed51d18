/*
 * Holds the paint and bounding rectangle for drawing a circular progress indicator on a
 * PullDownCircleProgressBar. The constructor sets up an anti-aliased fill paint with a start angle
 * of -90 degrees, which is the top of the circle in Android arc coordinates. The setters keep the
 * paint in step with the fields. Callers then pass the view size to updateBounds to recompute the
 * rectangle.
 */
package com.baidu.router.ui.component.netdisk;

import android.graphics.Paint;
import android.graphics.RectF;

class CircleProgressDrawer {

    final PullDownCircleProgressBar progressBar;

    public RectF bounds;
    public Paint paint;
    public int startAngle;
    public int strokeWidth;
    public int color;
    public boolean filled;
    public int inset;

    public CircleProgressDrawer(PullDownCircleProgressBar progressBar) {
        this.progressBar = progressBar;
        bounds = new RectF();
        filled = true;
        inset = 0;
        strokeWidth = 0;
        color = 0xffffcc00;
        startAngle = -90;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    /**
     * Bounds depend on strokeWidth, so call updateBounds after this for the rectangle to match the
     * new width.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Shrinks the rectangle by half the stroke width so the stroke stays inside the view. A
     * non-zero inset replaces the view padding rather than adding to it. Example: width 100,
     * stroke 10 and inset 4 give left 9 and right 91. With an odd stroke such as 5, integer
     * division gives half as 2.
     */
    public void updateBounds(int width, int height) {
        if (inset != 0) {
            bounds.set(strokeWidth / 2 + inset, strokeWidth / 2 + inset,
                    width - strokeWidth / 2 - inset,
                    height - strokeWidth / 2 - inset);
        } else {
            int paddingLeft = progressBar.getPaddingLeft();
            int paddingRight = progressBar.getPaddingRight();
            int paddingTop = progressBar.getPaddingTop();
            int paddingBottom = progressBar.getPaddingBottom();
            bounds.set(paddingLeft + strokeWidth / 2,
                    paddingTop + strokeWidth / 2,
                    width - paddingRight
                            - strokeWidth / 2,
                    height
                            - paddingBottom
                            - strokeWidth / 2);
        }
    }

    /**
     * Keeps the filled flag and the paint style in step, choosing between a solid shape and an
     * outline.
     */
    public void setFilled(boolean filled) {
        this.filled = filled;
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
