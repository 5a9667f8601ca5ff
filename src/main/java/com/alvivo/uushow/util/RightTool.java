/*
 * Draws the 27 index letters stacked in equal slots down the view and turns touches into a slot
 * index. dispatchTouchEvent maps the touch height to a slot, stores it in choose and redraws, and
 * onDraw paints that slot in the highlight colour. The listener hears only when the slot changes
 * while the finger is down. Lifting the finger clears the highlight without a callback.
 */
package com.alvivo.uushow.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的字母索引条（A-Z 与 #），按下或滑动时报告所在的字母
 */
public class RightTool extends View {

    /**
     * The order fixes the slots: index 0 is the top slot and "#" the bottom one. Drawing and hit
     * testing both divide the height by this length.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter, or -1 when no finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public RightTool(Context context) {
        super(context);
    }

    public RightTool(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightTool(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so on a 540 px view each slot is 20 px and any remainder (height % 27)
        // stays empty at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom edge of slot i: with 20 px slots, letter 3 ("D") is
            // drawn on y = 80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Clears colour and settings so the next letter starts from defaults; they are set
            // again at the top of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Scales the touch height to a slot: y = 100 on a 540 px view gives 100/540*27 = 5, which
        // is "F". A y just above the top (between -height/27 and 0) truncates to 0. A y at or
        // below the bottom gives 27 or more, which the range check below drops.
        final int c = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Down and move events land here; staying in the same slot or leaving the range
                // sends nothing.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the view keeps the whole gesture, including moves outside
        // its bounds.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
