/*
 * Shows a load-failure panel with a message and a refresh control, and reports taps on that
 * control to one Refreshable listener. Construction inflates the layout into the view and caches
 * the message and refresh children. It also starts the error icon's animation when the icon is an
 * AnimationDrawable, and wires the click. The listener can be set or replaced at any time
 * afterward.
 */
package cn.callalin.android.butchermall.base.loadview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.butchermall.base.view.loadmore.Refreshable;
import cn.callalin.android.tufumall.lib.R;

public class ButcherLoadErrorView extends FrameLayout implements Refreshable {
    private TextView messageView;
    private Refreshable.OnRefreshListener refreshListener;
    private View refreshView;

    public ButcherLoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButcherLoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot set to true, the inflated children are added to this FrameLayout, so
        // the findViewById calls below can see them.
        LayoutInflater.from(context).inflate(R.layout.tufu__load_error_view, this, true);
        this.messageView = (TextView) findViewById(R.id.message);
        this.refreshView = findViewById(R.id.refresh);
        Drawable drawable = ((ImageView) findViewById(R.id.error_icon)).getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        this.refreshView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(Refreshable.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Returns itself so code that holds only the Refreshable interface can add it to a layout.
     */
    public View getView() {
        return this;
    }

    /**
     * Html.fromHtml turns the font tag into a colored span inside the displayed text.
     */
    public void setMessage(String message) {
        this.messageView.setText(Html.fromHtml(String.format("加载失败 请点击<font color='#fb4747'>刷新</font>")));
    }
}
