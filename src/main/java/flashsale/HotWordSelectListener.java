/*
 * Turns a selected hot word into a search: prefixes the holder's category name when it has one,
 * records a tracking event, and opens TbkSearchActivity from the holder's activity.
 */
package flashsale;

import app.calmetec.util.EventTracker;
import cn.callalin.android.core.utils.StringUtils;

import android.view.View;

import cn.callalin.calmetec.tbk.activity.TbkSearchActivity;
import cn.callalin.calmetec.tbk.view.SearchTabView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HotWordSelectListener implements SearchTabView.OnHotWordClickListener {

    public final SearchHeaderHolder holder;

    @Override
    public void onSelect(@Nullable String text, @Nullable View view, @NotNull SearchTabView parent) {
        // The category is read at click time, so with category "X" and word "Y" the keyword is "X
        // Y", and with an empty category it is just "Y".
        String keyword = StringUtils.isNotEmpty(holder.getCategoryName()) 
                ?  holder.getCategoryName() + " " + text : text;
        EventTracker.CarListEvents.clickCarSeriesHotWord();
        TbkSearchActivity.Companion.launch(holder.getActivity(), keyword);
    }

    public HotWordSelectListener(SearchHeaderHolder holder) {
        this.holder = holder;
    }
}
