/*
 * Draws a wedge whose sweep follows a percentage set from outside. The bounds, start angle, fill
 * mode and paint come from a helper drawer that is resized with the view.
 */
package com.baidu.router.ui.component.netdisk;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie that fills as the list is pulled: 0 to 100 percent of the pull needed to refresh.
 */
public class PullDownCircleProgressBar extends View {
    private final CircleProgressDrawer drawer = new CircleProgressDrawer(this);
    private int progress;

    public PullDownCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainProgress(int progress) {
        // Clamped to 0 through 100: for example, -5 draws nothing and 130 draws the full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawer's bounds follow the view's size, so the arc is sized to the current width and
        // height.
        drawer.updateBounds(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sweep is 3.6 degrees per percent; 25 gives a 90-degree wedge starting at the
        // drawer's start angle.
        canvas.drawArc(drawer.bounds, drawer.startAngle, 360f * progress / 100, drawer.filled, drawer.paint);
    }
}
