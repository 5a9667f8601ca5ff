/*
 * Produces a copy of a bitmap with rounded corners. It first paints an opaque mask, then draws the
 * source through it with SRC_IN. The type constants choose which corners stay round, and any
 * exception falls back to returning the original bitmap.
 */
package com.alvivo.uushow.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片圆角
 */
public class BitmapFillet {

    /**
     * Corner selectors for fillet; ALL and any value outside these five add no square patch, so
     * all four corners stay round.
     */
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int ALL = 3;
    public static final int LEFT = 4;
    public static final int RIGHT = 5;

    /**
     * 按 type 给图片加圆角：ALL 四角，TOP/BOTTOM/LEFT/RIGHT 只圆该侧的两角。
     *
     * @param bitmap  原图
     * @param roundPx 圆角半径（像素）
     * @param type    圆角位置
     */
    public static Bitmap fillet(Bitmap bitmap, int roundPx, int type) {
        try {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            Bitmap paintingBoard = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paintingBoard);
            // A transparent background, so everything outside the mask ends up transparent.
            canvas.drawARGB(0, 0, 0, 0);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xff000000);

            RectF all = new RectF(0, 0, width, height);
            // A rounded rectangle over the whole image acts as the mask, with all four corners
            // round.
            canvas.drawRoundRect(all, roundPx, roundPx, paint);
            // 不需要圆角的一侧补成直角
            switch (type) {
                case TOP:
                    // Filling the lower half squares off the bottom corners, leaving only the top
                    // two round; the other cases fill the opposite half in the same way.
                    canvas.drawRect(new RectF(0, height / 2f, width, height), paint);
                    break;
                case BOTTOM:
                    canvas.drawRect(new RectF(0, 0, width, height / 2f), paint);
                    break;
                case LEFT:
                    canvas.drawRect(new RectF(width / 2f, 0, width, height), paint);
                    break;
                case RIGHT:
                    canvas.drawRect(new RectF(0, 0, width / 2f, height), paint);
                    break;
                default:
                    break;
            }

            // SRC_IN keeps source pixels only where the mask is opaque, so the image takes on the
            // mask's shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, src, src, paint);
            return paintingBoard;
        } catch (Exception e) {
            // On any exception, such as a null bitmap, the input is returned unchanged, so callers
            // can't tell whether rounding happened.
            return bitmap;
        }
    }
}
