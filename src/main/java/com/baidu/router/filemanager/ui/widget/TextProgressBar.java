/*
 * Draws the normal horizontal bar, then the current text over it, centred both ways; setText
 * stores the text and asks for a redraw.
 */
package com.baidu.router.filemanager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a line of text drawn centred over it.
 */
public class TextProgressBar extends ProgressBar {

    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // 12 scaled pixels turned into pixels: at a scaledDensity of 2 the text is 24 px high.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Places the baseline so the glyphs sit centred vertically. Ascent is negative, so with
        // height 40, ascent -20 and descent 5 the baseline falls at 20 + 7.5 = 27.5.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, paint);
    }
}
