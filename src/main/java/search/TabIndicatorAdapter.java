/*
 * Builds one inflated text tab per title inside a container and marks one of them as selected.
 * Each tab's click goes to a listener that holds the adapter and that tab's index.
 */
package search;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The titles of the result tabs over the pager; the selected one is checked.
 */
public class TabIndicatorAdapter {

    public final ImagePresenter presenter;
    private final ViewGroup container;

    public TabIndicatorAdapter(ImagePresenter presenter, ViewGroup container) {
        this.presenter = presenter;
        this.container = container;
    }

    public void setTitles(List<String> titles) {
        // Old tabs are removed first, so calling this again replaces the row instead of adding to
        // it.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < titles.size(); i++) {
            // Inflated with the container as parent but not attached, so the container's layout
            // params apply; the tab is then added by hand.
            TextView tab = (TextView) inflater.inflate(R.layout.toutiao__item_search_tab, container, false);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new TabClickListener(this, i));
            container.addView(tab);
        }
    }

    public void select(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            // An index outside the tabs leaves every tab unselected.
            container.getChildAt(i).setSelected(i == index);
        }
    }
}
