/*
 * Draws the scanner overlay around the frame rectangle taken from ScanCamera. While scanning it
 * shows a mask, the frame border, a pulsing laser line and candidate result points; once a result
 * bitmap is set, that bitmap replaces everything but the mask. The decoder thread adds points
 * through addPossibleResultPoint into a set that onDraw swaps out on each pass, so a point is
 * drawn large on one pass and small on the next. While no result bitmap is set, onDraw reschedules
 * itself every 100 ms over the frame area only.
 */
package com.ixsarel.kannb.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.ixsarel.social.R;
import com.ixsarel.kannb.qrcode.camera.ScanCamera;

import java.util.Collection;
import java.util.HashSet;

/**此View绘制用户界面上的取景框，添加一个激光扫描动画和显示结果bitmap上。*/
public final class ViewfinderView extends View {
    //刷新界面的时间
    private static final long REFRESH_DELAY_MS = 100L;
    //激光线透明度的循环取值
    private static final int[] scannerAlphas = { 0, 64, 128, 192, 255, 192, 128, 64 };
    private static final int FULL_ALPHA = 0xFF;

    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int resultPointColor;

    /**
     * Index into scannerAlphas, advanced once per draw and wrapping after 8 steps, so the laser
     * fades in and out over about 800 ms.
     */
    private int scannerAlphaIndex;
    /**
     * Volatile because the decoder thread reads this reference in addPossibleResultPoint while
     * onDraw replaces it on the UI thread.
     */
    private volatile Collection<ResultPoint> possibleResultPoints;
    /**
     * Points from the previous pass, drawn smaller and at half alpha; null when that pass had
     * none.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    private Bitmap resultBitmap;
    private final Paint paint = new Paint();

    //构造
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化一些变量
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);

        scannerAlphaIndex = 0;
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    //重写界面绘制函数
    @Override
    public void onDraw(Canvas canvas) {
        // A null frame means the camera has no frame rect yet, so nothing is drawn and no redraw
        // is scheduled until something else invalidates the view.
        Rect frame = ScanCamera.get().getFrameRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面
        // 扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // The mask strips start at frame.right + 1 and frame.bottom + 1, so the frame's own right
        // and bottom edges stay unmasked under the border.
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        // 扫描框的下面到屏幕下面
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // 在扫描框中绘制结果bitmap
            paint.setAlpha(FULL_ALPHA);
            // The result bitmap is drawn at its own size from the frame's top-left corner, without
            // scaling.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            paint.setColor(frameColor);
            // 绘制扫描框的四条边
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            // Each border side is 2 px thick; the left side, for example, covers x from frame.left
            // to frame.left + 2.
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

            paint.setColor(laserColor);
            paint.setAlpha(scannerAlphas[scannerAlphaIndex]);
            // For example, index 3 draws at alpha 192 and moves to 4, so the next pass draws at
            // 255.
            scannerAlphaIndex = (scannerAlphaIndex + 1) % scannerAlphas.length;
            // With top 100 and height 300, middle is 250, and the laser covers rows 249 to 251.
            int middle = frame.height() / 2 + frame.top;
            //画中间的直线
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            //绘制本次和上次的可能结果点
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            // Both references are read once, so this pass works on the same two sets even if the
            // decoder adds more points meanwhile.
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                // With no new points, the older set is still drawn below from currentLast but is
                // dropped for the next pass.
                lastPossibleResultPoints = null;
            } else {
                // The decoder gets a fresh set for new points, and the set just read becomes the
                // previous set.
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(FULL_ALPHA);
                paint.setColor(resultPointColor);
                // The decoder thread may still be adding to the set it read before the swap.
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        // Point coordinates are relative to the frame's top-left corner, hence the
                        // offset.
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setColor(resultPointColor);
                paint.setAlpha(FULL_ALPHA / 2);
                synchronized (currentLast) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }
            // 在100毫秒后再次执行
            postInvalidateDelayed(REFRESH_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Returns to scanning mode; invalidate is needed because the 100 ms loop runs only while
     * resultBitmap is null.
     */
    public void clearResultBitmap() {
        resultBitmap = null;
        this.invalidate();
    }

    /**设置获取结果Bitmap
     * @param result 显示在扫描框中的结果位图*/
    public void setResultBitmap(Bitmap result) {
        // Once set, the next onDraw skips its reschedule, so the periodic redraw stops.
        resultBitmap = result;
        this.invalidate();
    }
    public void addPossibleResultPoint(ResultPoint point) {
        // A local copy is locked because onDraw may swap the field. It locks the same set instance
        // while iterating.
        Collection<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
        }
    }
}
