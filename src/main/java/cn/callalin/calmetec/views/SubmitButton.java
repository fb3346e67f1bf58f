/*
 * TextView whose loading flag gates performClick: startLoading and stopLoading set the flag and
 * the alpha together. A click while loading returns false without reaching the click listener.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button with a loading state: while loading it is dimmed and ignores taps; its text stays
 * whatever the page sets.
 */
public class SubmitButton extends TextView {

    public boolean loading;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        loading = true;
        setAlpha(0.6f);
    }

    public void stopLoading() {
        loading = false;
        setAlpha(1f);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean performClick() {
        // Blocks both taps and programmatic performClick calls; setting the public loading field
        // directly changes this gate but not the dimming.
        if (loading) {
            return false;
        }
        return super.performClick();
    }
}
