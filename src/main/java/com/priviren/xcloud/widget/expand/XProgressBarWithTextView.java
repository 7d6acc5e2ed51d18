/*
 * Shows a horizontal progress bar with its percentage text drawn on top, moving along with the
 * filled part. The text is recomputed whenever the progress or maximum changes. When drawing, the
 * bar is painted everywhere except a box behind the text, and the text is then drawn into that
 * gap. Styled attributes can set the text color, size, stroke width and whether text is shown.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

public class XProgressBarWithTextView extends ProgressBar {

	private boolean showText = true;
	
	private int textColor = Color.WHITE;
	private int textSize = 18;
	private int textStrokeWidth = 4;
	
	String text = "";
	int percent = 0;
	
	int textWidth = 0, textHeight = 0;
	int width = 0, height = 0;
	float drawX = 0f, drawY = 0f;
	
	Paint paint;
	Rect rect;

	public XProgressBarWithTextView(Context context) {
		super(context);
		init(context, null);
	}
	
	public XProgressBarWithTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public XProgressBarWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// Calls setLayerType reflectively to use a software layer, which the DIFFERENCE clip in
		// onDraw is drawn under; any failure is printed and the view keeps its default layer.
		try {
			// 关闭硬件加速
			Method method = View.class.getMethod("setLayerType", new Class[] {
					int.class, Paint.class });
			if (method != null) {
				method.invoke(XProgressBarWithTextView.this, new Object[] {
						View.LAYER_TYPE_SOFTWARE, null });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		TypedArray array;
		if (attrs!=null) {
			try {
				array = context.obtainStyledAttributes(attrs, R.styleable.XProgressBarWithTextView);
				// styleable indices: 0 textColor, 1 textSize, 2 showText, 3 textStrokeWidth
				boolean _showText = array.getBoolean(2, showText);
				int _textColor = array.getColor(0, textColor);
				// getDimension returns pixels, but when the attribute is absent the defaults 18
				// and 4 are used unscaled as pixel values.
				int _textSize = (int) array.getDimension(1, textSize);
				int _textStrokeWidth = (int) array.getDimension(3, textStrokeWidth);
				
				showText = _showText;
				textColor = _textColor;
				textSize = _textSize;
				textStrokeWidth = _textStrokeWidth;
				
				array.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		refreshText();
	}
	
	private void refreshText() {
		// Integer truncation: progress 37 of max 150 gives 24.66, so the text reads "24%".
		percent = (int) ((getProgress() / (float) getMax()) * 100);
		text = percent + "%";
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		width = getWidth();
		height = getHeight();
		
		if (paint == null) {
			paint = new Paint();
		}
		
		if (rect == null) {
			rect = new Rect();
		}
		
		paint.setColor(textColor);
		paint.setStrokeWidth(textStrokeWidth);
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), rect);
		textWidth = rect.width();
		textHeight = rect.height();
		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// This local font height shadows the field of the same name and sets the height of the
		// clear band and the baseline below.
		float textHeight = fontMetrics.bottom - fontMetrics.top;
		
		float drawX = width - textWidth;// 文字最大可绘制的距离
		// Example: width 400 and percent 90 give 360; with text 50 wide the limit is 350, so the
		// text starts at 350 and stays fully inside the view.
		float processDistance = width * percent * 0.01f;
		
		if (processDistance > drawX) {
			processDistance = drawX;
		}

		canvas.save();
		// getTextBounds gives bounds relative to a baseline origin at x 0, so shifting by
		// processDistance lines the box up with where the text is drawn.
		rect.left = (int) (rect.left + processDistance);
		rect.right = (int) (rect.right + processDistance);
		rect.top = (int) ((height - textHeight) / 2f);
		rect.bottom = (int) ((height + textHeight) / 2f);
		// Excludes the text box so the bar is not painted behind the text; restore drops this clip
		// before the text itself is drawn.
		canvas.clipRect(rect, Region.Op.DIFFERENCE);
		super.onDraw(canvas);
		canvas.restore();

		// Places the font box centered vertically: height 40, top -20, bottom 5 give a font height
		// of 25 and a baseline at 40 - 7.5 - 5 = 27.5.
		drawY = height - ((height - textHeight) / 2f) - fontMetrics.bottom;
		canvas.drawText(text, processDistance, drawY, paint);
	}

	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
		
		// Only updates the text; it is drawn on the next onDraw.
		refreshText();
	}
	
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		
		refreshText();
	}
}
