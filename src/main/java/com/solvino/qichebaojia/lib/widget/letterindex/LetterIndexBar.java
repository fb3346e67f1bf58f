/*
 * Vertical index strip. setLetterIdxData fills the letter list, with "#" first when asked. onDraw
 * splits the padded height into equal slots and centers one letter in each, and onTouchEvent maps
 * the finger's y to a slot. Each time the finger enters a different slot, the float view shows
 * that letter and the letter listener is told. Lifting or cancelling hides the float and tells the
 * one-scroll listener. touchedIndex carries the current slot between touch events, so moves inside
 * one slot report nothing.
 */
package com.solvino.qichebaojia.lib.widget.letterindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：draws the index letters top to bottom; touching or dragging over a letter reports it
 * and shows it in the LetterIndexFloat, which hides again when the finger lifts.
 */
public class LetterIndexBar extends View {

    /**
     * The entry that stands for the list's header rows; it leads the letters when asked for.
     */
    private static final String HEADER_LETTER = "#";

    /**
     * Reused across setLetterIdxData calls. getLetters returns this live list, so outside changes
     * to it show on the next draw or touch.
     */
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterIndexFloat letterIndexFloat;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private OnOneScrollListener oneScrollListener;
    /**
     * -1 means no finger is down, so the first DOWN always reports its letter.
     */
    private int touchedIndex = -1;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp is converted to pixels, so the letters follow the user's font size setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * @param letterIdxData the index entries, in list order
     * @param showHeader    whether "#" (the list's header rows) leads them
     */
    public void setLetterIdxData(List<String> letterIdxData, boolean showHeader) {
        // Each call rebuilds the whole list; nothing is appended to the old letters.
        letters.clear();
        if (showHeader) {
            letters.add(HEADER_LETTER);
        }
        if (letterIdxData != null) {
            letters.addAll(letterIdxData);
        }
        // The letter count may change, so both layout and drawing are redone.
        requestLayout();
        invalidate();
    }

    public List<String> getLetters() {
        return letters;
    }

    public void setLetterIndexFloat(LetterIndexFloat letterIndexFloat) {
        this.letterIndexFloat = letterIndexFloat;
        if (letterIndexFloat != null) {
            // Hidden at once, so it appears only while a finger is on the bar.
            letterIndexFloat.setVisibility(GONE);
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public void setOneScrollListener(OnOneScrollListener oneScrollListener) {
        this.oneScrollListener = oneScrollListener;
    }

    private float itemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // An empty list gives 0 instead of dividing by zero. Example: 260 px tall with 10 px
        // padding at each end and 24 letters gives 240 / 24 = 10 px per slot.
        return letters.isEmpty() ? 0 : (float) height / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        // The paint's CENTER alignment centers each letter horizontally about this x.
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // drawText takes a baseline. ascent is negative and descent positive, so subtracting
            // their average places the middle of the glyphs on centerY.
            canvas.drawText(letters.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to index, the bar does not take the touch, so it passes to the views
        // beneath.
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                // Example: with 10 px slots and 10 px top padding, a touch at y = 57 gives (57 -
                // 10) / 10 = 4.7, truncated to slot 4.
                int index = itemHeight <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamped so that dragging above or below the bar keeps reporting the first or
                // last letter rather than going out of range.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Moves within one slot fire nothing, so listeners hear about each letter once per
                // entry.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    String letter = letters.get(index);
                    if (letterIndexFloat != null) {
                        letterIndexFloat.setShowLetter(letter);
                        letterIndexFloat.setVisibility(VISIBLE);
                    }
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
                    }
                }
                // Returning true for DOWN makes the view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that touching the same letter in the next gesture reports it again.
                touchedIndex = -1;
                if (letterIndexFloat != null) {
                    letterIndexFloat.setVisibility(GONE);
                }
                if (oneScrollListener != null) {
                    // Fires once at the end of every gesture, including one that is cancelled.
                    oneScrollListener.onOneScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Told when one touch over the bar ends.
     */
    public interface OnOneScrollListener {
        void onOneScrollEnd();
    }
}
