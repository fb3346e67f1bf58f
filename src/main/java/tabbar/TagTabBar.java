/*
 * A horizontal LinearLayout that rebuilds one equal-width TextView per tab on each setTabs call.
 * Selection is only drawn. A tap passes the tab and its index to whichever listener is set at that
 * moment.
 */
package tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tab.TabItem;

/**
 * A row of tabs, the selected one marked; a tap on a tab tells the listener.
 */
public class TagTabBar extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(TabItem tab, int index);
    }

    /**
     * Read at tap time, so it may be set before or after setTabs; while it is null, taps are
     * dropped.
     */
    private OnTabSelectListener listener;

    public TagTabBar(Context context) {
        super(context);
    }

    public TagTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the tabs under their titles; selected is the chosen tab (or null). */
    public void setTabs(final List<? extends TabItem> tabs, List<String> titles, TabItem selected) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final TabItem tab = tabs.get(i);
            final int index = i;
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            // titles.get(i) pairs titles with tabs by position, so titles must be at least as long
            // as tabs.
            tabView.setText(titles.get(i));
            // Matched by identity, so selected must be one of the objects in tabs; null marks
            // none, and the same test picks the text color.
            tabView.setSelected(tab == selected);
            tabView.setTextColor(tab == selected ? Color.parseColor("#1DACF9") : Color.parseColor("#666666"));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(tab, index);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly; with two tabs, each takes half.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
