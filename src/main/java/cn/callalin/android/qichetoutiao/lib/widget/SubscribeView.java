/*
 * A subscribe text view whose label depends on two fields: subscribed, which mirrors the selected
 * state, and percent. Every setText passes through the override, so while percent is 1 or more the
 * label becomes a symbol no matter who sets the text.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The subscribe button of a self-media page: "订阅"/"已订阅" while the page's header is open, a
 * bare "+"/"✓" once the header has collapsed into the title bar ({@link #setPercent} 1).
 */
public class SubscribeView extends TextView {

    private boolean subscribed;
    private float percent;

    public SubscribeView(Context context) {
        super(context);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        setSelected(subscribed);
        showText();
    }

    /**
     * How far the header has collapsed, 0 (open) to 1 (collapsed).
     */
    public void setPercent(float percent) {
        // Values below 1 keep the long text; only 1 and above switch to the symbols.
        this.percent = percent;
        showText();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps subscribed in step when other code toggles the selected state directly.
        this.subscribed = selected;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // the helper that toggles the subscription writes the long text; collapsed, it stays short
        if (percent >= 1f) {
            text = subscribed ? "✓" : "+";
        }
        super.setText(text, type);
    }

    private void showText() {
        // TextView's setText(CharSequence) goes through setText(text, type), so the override above
        // still applies.
        setText(getResources().getString(subscribed ? R.string.toutiao__subscribed : R.string.toutiao__subscribe));
    }
}
