/*
 * Compound title bar built by inflating calmetec__view_title into itself and wiring its back and
 * right views to one listener. The listener is read at click time, so it may be set or replaced
 * after construction, and clicks before any is set do nothing.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.calmetec.R;

/**
 * A title bar: back on the left, the title in the middle and a text action on the right. Clicks
 * go to the OnTitleClickListener.
 */
public class TitleView extends RelativeLayout {

    public interface OnTitleClickListener {
        void onRightClick();

        void onBackClick();
    }

    private TextView titleText;
    private TextView rightText;
    private OnTitleClickListener listener;

    public TitleView(Context context) {
        // Delegates with null attributes, so both constructors inflate and wire the same views.
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.calmetec__view_title, this);
        titleText = (TextView) findViewById(R.id.calmetec__title_text);
        rightText = (TextView) findViewById(R.id.calmetec__title_right);
        findViewById(R.id.calmetec__title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * Hands out the right text view itself, for callers that need the view rather than its click.
     */
    public View getRightClickView() {
        return rightText;
    }
}
