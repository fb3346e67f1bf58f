/*
 * One horizontal row of configuration values that stays in line with the other rows. When its own
 * scroll moves it, the row passes dx, dy and its total offsets to the OnScrollChangedDispatch.
 * Each other row's onScrolledCallBack then scrolls itself by the difference, so all rows sit at
 * the same offset.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.app.configuration.ConfigurationCellAdapter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.List;

/**
 * 配置项的一行：横向排开各车型的值。用户拖动时把偏移派发出去，收到别行的偏移时滚到同一位置。
 */
public class ConfigurationRecyclerView extends RecyclerView implements OnScrollChangedCallBack {

    private OnScrollChangedDispatch dispatchListener;
    private ConfigurationCellAdapter cellAdapter;

    public ConfigurationRecyclerView(Context context) {
        this(context, null);
    }

    public ConfigurationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal and not reversed, so computeHorizontalScrollOffset grows as the row moves
        // toward later cells.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setDispatchListener(OnScrollChangedDispatch dispatchListener) {
        this.dispatchListener = dispatchListener;
    }

    public ConfigurationCellAdapter getCellAdapter() {
        return cellAdapter;
    }

    public void initCellAdapter(UserBehaviorStatProviderA statProvider, List<String> list) {
        cellAdapter = new ConfigurationCellAdapter(list);
        setAdapter(cellAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only the user's own drag or fling is passed on; the scrolls made to follow another row
        // leave the state idle and so are not sent back.
        if (dispatchListener != null && getScrollState() != SCROLL_STATE_IDLE) {
            dispatchListener.onScrolledDispatch(this, dx, dy, computeHorizontalScrollOffset(), computeVerticalScrollOffset());
        }
    }

    @Override
    public void onScrolledCallBack(Object view, int l, int t, int oldl, int oldt) {
        if (view != this) {
            // Scrolls by the gap to the sender's total offset: with the sender at 300 px and this
            // row at 120 px, it calls scrollBy(180). The sending row itself is skipped.
            scrollBy(oldl - computeHorizontalScrollOffset(), 0);
        }
    }
}
