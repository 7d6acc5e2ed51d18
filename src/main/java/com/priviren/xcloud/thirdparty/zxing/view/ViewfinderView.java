package com.priviren.xcloud.thirdparty.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;
import com.priviren.xcloud.thirdparty.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 * 
 * <p>
 * 该类继承View类，它是在相机预览的顶部的覆盖层。它添加了取景框以及取景框外边缘半透明，外带激光扫描线的动画和结果的点。
 * 即扫描窗的区域\激光扫描线
 */
public final class ViewfinderView extends View {

    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 100L;
    private static final int OPAQUE = 0xFF;

    /**
     * 扫描线依次使用的透明度
     */
    private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
            128, 64 };
    // 遮罩层颜色
    private final int maskColor;
    // 结果图片的颜色
    private final int resultColor;
    // 四边颜色
    private final int frameColor;
    // 扫描线颜色
    private final int laserColor;
    // 特征点的颜色
    private final int resultPointColor;
    // 扫描线当前透明度在SCANNER_ALPHA中的索引
    private int scannerAlpha;
    // 特征点列表
    private Collection<ResultPoint> possibleResultPoints;
    // 上一次绘制的特征点列表
    private Collection<ResultPoint> lastPossibleResultPoints;
    // 画笔对象的引用
    private Paint paint;
    // 界面将要被显示的图片
    private Bitmap resultBitmap;
    // 扫描框的边框图片
    private Bitmap qrFrameBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化画笔
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        scannerAlpha = 0;
        possibleResultPoints = new HashSet<ResultPoint>(5);
        // 获取图片
        qrFrameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_frame);
    }

    /**
     * 刷新界面
     */
    @Override
    public void onDraw(Canvas canvas) {
    	// 获取扫描窗的区域，扫描窗的矩形区域
        Rect frame = CameraManager.get().getFramingRect();
        // With no framing rect nothing is drawn and no redraw is scheduled, so the animation only
        // resumes after some other invalidate.
        if (frame == null) {
            return;
        }
        // 获取屏幕的宽和高
        int width = canvas.getWidth();
        // The four mask strips span the whole canvas around the frame. The +1 treats frame.right
        // and frame.bottom as inside the frame, so the strips butt against it without covering it.
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        // 画遮罩层（取景框外的暗灰色的表示）
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 取景框上半部分到屏幕
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 取景框左边到屏幕中间
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // 取景框右边到屏幕中间
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        
        // 取景框以下到屏幕
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // Only the live-scanning branch schedules the next redraw, 100 ms later and limited to the
        // frame. While a result bitmap is shown the view stays static.
        if (resultBitmap != null) {
        	// 画result map
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            // Alpha is reset because the previous laser frame may have left the paint partly
            // transparent. The bitmap is drawn at its own size from the frame's top-left corner.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
        	// 结果map区域为NULL，则画扫描线（即扫描的动画）
            // Draw a red "laser scanner" line through the middle to show
            // decoding is active
            // 对应相应的区域，去填充目标图
        	paint.setColor(frameColor);
            canvas.drawBitmap(qrFrameBitmap, null, frame, paint);
            // The laser sits at the frame's vertical centre. For example, top 100 and height 300
            // give middle 250, so the line covers y 249 to 252.
            paint.setColor(laserColor);
            // Alpha is set after the colour because setColor also replaces the alpha. The eight
            // steps at 100 ms each make one blink cycle of 800 ms.
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            // 循环改变扫描线的透明度，实现闪烁动画
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            // 为扫描框中间线1/2高度
            int middle = frame.height() / 2 + frame.top;
            // 向上移动2 \ 向下移动2
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            // Both sets are captured before the swap. Points added after this go into the new set
            // and appear on the next frame.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // Clearing the last set makes faded points vanish after one frame that brings no new
            // points.
            if (currentPossible.isEmpty()) {
            	// 结果点为空，设置lastPossibleResultPoints为NULL
                lastPossibleResultPoints = null;
            } else {
            	// 存在（当前）结果点，则初始化可能结果点列表
                possibleResultPoints = new HashSet<ResultPoint>(5);
                // Each point is drawn opaque at radius 6 now, at half alpha and radius 3 on the
                // next frame, and is then dropped.
                lastPossibleResultPoints = currentPossible;
                // 画图
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                // 画（新）结果点到（原始）缓冲区图
                for (ResultPoint point : currentPossible) {
                	// 画消除点 6px的圆
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            // 半透明地画上一次的特征点
            if (currentLast != null) {
                // Integer division gives 127.
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                // 画相应的特征点
                for (ResultPoint point : currentLast) {
                    // Point coordinates are taken as relative to the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            // 刷新整个扫描框
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Clearing the result bitmap sends the next onDraw back to the live animation, which restarts
     * the delayed redraws.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live
     * scanning display.
     * 
     * @param barcode
     *            An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // Once this is drawn, no further animation redraws are scheduled until drawViewfinder is
        // called.
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * Points collect between redraws. Because the set is a HashSet, points that are equal are kept
     * only once.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

}
