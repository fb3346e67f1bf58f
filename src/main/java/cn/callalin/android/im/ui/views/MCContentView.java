/*
 * Keeps one child view per provider class inside a FrameLayout and shows only one at a time.
 * inflate hides the last shown view, then either reuses the cached view for the provider's class
 * and raises its use count, or trims the cache and adds a new view from provider.newView. Both
 * maps use the provider class as key and gain and lose entries together, so a cached view always
 * has a counter.
 */
package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.im.ui.provider.MCContentProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 聊天视图区
 */
public class MCContentView extends FrameLayout {
    /**
     * freshCache runs before a new view is added and removes only when the child count is above 3,
     * so up to 4 children stay; the count also includes children not added here.
     */
    private static final int MAX_CACHES = 3;

    // 缓存view与类型的对应情况
    Map<Class<? extends MCContentProvider>, View> cachedViewMap = new HashMap<Class<? extends MCContentProvider>, View>();
    // 统计view使用次数，用以缓存清理
    Map<Class<? extends MCContentProvider>, AtomicInteger> viewCounterMap = new HashMap<Class<? extends MCContentProvider>, AtomicInteger>();
    // 最后一次view使用情况
    private View lastInflateView;

    public MCContentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据ContentProvider获取view进行展示。该方法会优先查找缓存防止重复创建view。
     *
     * @param provider MCContentProvider
     * @param <T>      T extends MCContentProvider
     * @return 缓存或新建的view
     */
    public <T extends MCContentProvider> View inflate(T provider) {
        //隐藏上一个view
        if (lastInflateView != null && lastInflateView.getVisibility() != View.GONE) {
            lastInflateView.setVisibility(View.GONE);
        }
        //获取下一个view
        View view = null;
        //使用缓存的view
        if (cachedViewMap.containsKey(provider.getClass())) {
            // A new view's counter starts at 0, so a view created once and reused twice reads 2.
            view = cachedViewMap.get(provider.getClass());
            lastInflateView = view;
            //更新次数
            viewCounterMap.get(provider.getClass()).incrementAndGet();
        }
        if (view != null) {
            //显示缓存的view
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            //不使用缓存的view就需要进行缓存更新
            freshCache();
            //如果缓存没有命中那么构造新的view
            view = provider.newView(getContext(), this);
            //如果view有效，则进行缓存并显示
            if (view != null) {
                //显示新的view
                addView(view);
                //加入缓存
                cachedViewMap.put(provider.getClass(), view);
                //初始次数
                viewCounterMap.put(provider.getClass(), new AtomicInteger());
            }
            // Set even when newView returns null, so the next call has nothing to hide.
            lastInflateView = view;
        }
        return view;
    }

    /**
     * 维护视图控件的缓存，如果发现多于 {@link #MAX_CACHES}，那么就选取一个访问次数最少的删除。
     * 这并不是LRU，而是按累计访问次数选取。
     */
    private void freshCache() {
        //默认如果小于等于 MAX_CACHES 则不删除
        if (lastInflateView != null && getChildCount() > MAX_CACHES) {
            //最终需要删除的view
            Map.Entry<Class<? extends MCContentProvider>, AtomicInteger> entryNeedToRemove = null;
            //找到访问次数最少的view
            for (Map.Entry<Class<? extends MCContentProvider>, AtomicInteger> entry : viewCounterMap.entrySet()) {
                //首次默认是需要删除的
                if (entryNeedToRemove == null) {
                    entryNeedToRemove = entry;
                    continue;
                }
                // Only a strictly lower count replaces the pick, so on a tie the first entry in
                // HashMap iteration order stays; with counts A=2, B=0, C=0, whichever of B or C is
                // iterated first is removed.
                if (!(entry.getValue().get() >= entryNeedToRemove.getValue().get())) {
                    entryNeedToRemove = entry;
                }
            }
            //找到后删除此view
            if (entryNeedToRemove != null) {
                // The view leaves the layout and both maps in one step.
                removeView(cachedViewMap.remove(entryNeedToRemove.getKey()));
                viewCounterMap.remove(entryNeedToRemove.getKey());
            }
        }
    }

}
