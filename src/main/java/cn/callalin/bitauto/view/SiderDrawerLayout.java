/*
 * After inflation, finds the right panel child, inserts a full-size shade view just below it and
 * hides both. openRight shows both views and closeRight hides them; each is guarded by
 * rightOpened. Each fires the listener's start callback and then its end callback straight away,
 * with no animation between them. Tapping the shade calls closeRight.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.bitauto.R;

/**
 * A page with a panel that opens over its right side (the child with id
 * sider_drawer_layout_righ_drag_view); a tap on the uncovered part closes it.
 */
public class SiderDrawerLayout extends FrameLayout {

    public interface OnSiderDrawerLayoutListener {
        void onRightOpenStarted();

        void onRightOpened();

        void onRightCloseStarted();

        void onRightClosed();
    }

    private View rightDragView;
    private View shadeView;
    private boolean rightOpened;
    private OnSiderDrawerLayoutListener listener;

    public SiderDrawerLayout(Context context) {
        super(context);
    }

    public SiderDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a child with this id, or the rest of this method fails.
        rightDragView = findViewById(R.id.sider_drawer_layout_righ_drag_view);
        shadeView = new View(getContext());
        shadeView.setBackgroundColor(0x66000000);
        shadeView.setVisibility(GONE);
        shadeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRight();
            }
        });
        // Inserting at the panel's index puts the shade just under it: children content, panel
        // become content, shade, panel. The shade therefore covers the page while the panel is
        // drawn on top.
        addView(shadeView, indexOfChild(rightDragView), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightDragView.setVisibility(GONE);
    }

    public void setRightDragViewWidth(int width) {
        // Call only after inflation. The cast needs FrameLayout params, and right gravity pins the
        // panel to the right edge at the given width in pixels.
        LayoutParams params = (LayoutParams) rightDragView.getLayoutParams();
        params.width = width;
        params.gravity = android.view.Gravity.RIGHT;
        rightDragView.setLayoutParams(params);
    }

    public void setOnSiderDrawerLayoutListener(OnSiderDrawerLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isRightOpened() {
        return rightOpened;
    }

    public void openRight() {
        // Repeated calls do nothing, so listeners hear each opening only once.
        if (rightOpened) {
            return;
        }
        if (listener != null) {
            listener.onRightOpenStarted();
        }
        shadeView.setVisibility(VISIBLE);
        rightDragView.setVisibility(VISIBLE);
        rightOpened = true;
        if (listener != null) {
            listener.onRightOpened();
        }
    }

    public void closeRight() {
        // Closing while already closed does nothing, so a shade tap after closeRight fires no
        // callbacks.
        if (!rightOpened) {
            return;
        }
        if (listener != null) {
            listener.onRightCloseStarted();
        }
        shadeView.setVisibility(GONE);
        rightDragView.setVisibility(GONE);
        rightOpened = false;
        if (listener != null) {
            listener.onRightClosed();
        }
    }
}
