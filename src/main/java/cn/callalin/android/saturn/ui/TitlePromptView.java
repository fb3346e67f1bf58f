/*
 * A text strip that starts hidden and shows centred white text. showPrompt shows its text until
 * another call replaces it. showPromptAndHide also schedules the shared hide runnable HIDE_DELAY
 * ms later. Every prompt first cancels any pending hide, so a lasting prompt shown after a passing
 * one is not hidden by the old timer.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A strip under a page's title that tells how a publish in the background is going; a final
 * state (done, failed) goes away by itself.
 */
public class TitlePromptView extends TextView {
    /**
     * Milliseconds that a passing prompt stays visible before hide runs.
     */
    static final long HIDE_DELAY = 2000;

    /**
     * A single shared instance, so removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TitlePromptView(Context context) {
        super(context);
        init();
    }

    public TitlePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#cc1dacf9"));
        setVisibility(GONE);
    }

    /** Shows the prompt until another replaces it. */
    public void showPrompt(String text) {
        removeCallbacks(hide);
        setText(text);
        setVisibility(VISIBLE);
    }

    /** Shows the prompt and hides it after a moment. */
    public void showPromptAndHide(String text) {
        showPrompt(text);
        postDelayed(hide, HIDE_DELAY);
    }
}
