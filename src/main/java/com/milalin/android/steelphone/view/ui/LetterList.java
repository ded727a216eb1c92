/*
 * Draws 27 index labels in equal horizontal bands down the view and turns touches into label
 * picks. onDraw and onTouchEvent divide the height the same way, so the band under a finger is the
 * label drawn there. mChoose remembers the last reported band, so a slide calls the listener only
 * when the band changes, and it resets when the finger lifts or the gesture is cancelled, letting
 * the next touch report even the same label again.
 */
package com.milalin.android.steelphone.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar: "☆" (the history header) and A-Z. Touching or sliding over it reports the
 * letter under the finger; lifting the finger reports onTouchingLetterUp.
 */
public class LetterList extends View {

    private static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the band last reported, or -1 while no finger is down.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;

    public LetterList(Context context) {
        super(context);
        init();
    }

    public LetterList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the labels follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);

        void onTouchingLetterUp();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the band's middle plus half the text size, a rough vertical
            // centring; height 540 gives a cell of 20, so with 24px text label 0 sits at baseline
            // 22.
            canvas.drawText(LETTERS[i], x, cell * i + (cell + mPaint.getTextSize()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a band: y 100 in a height of 540 gives 100 / 540 * 27 = 5, label "E". A y past
        // the bottom gives 27 or more, which the range check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mListener != null) {
                    mListener.onTouchingLetterUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
