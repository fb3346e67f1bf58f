/*
 * bind rebuilds the bar from scratch on every call, keeping the created TextViews in tabs so
 * setSelected can walk them later. The model's names and listeners are read by the same index.
 */
package app.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.view.TabView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.mvp.model.TabModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * Puts one tab per name of the model into the tab bar, each with the click listener at its index;
 * setSelected marks the tab of that name (case ignored).
 */
public class TabPresenter extends BasePresenter<TabView, TabModel> {
    /**
     * Mirrors the bar's children from the last bind; cleared together with them.
     */
    private final List<TextView> tabs = new ArrayList<>();

    public TabPresenter(TabView view) {
        super(view);
    }

    @Override
    public void bind(TabModel model) {
        ViewGroup bar = (ViewGroup) view.getView();
        bar.removeAllViews();
        tabs.clear();
        // Names and listeners are paired by index, so the listener list must be at least as long
        // as the name list.
        for (int i = 0; i < model.getTabNames().size(); i++) {
            TextView tab = (TextView) LayoutInflater.from(bar.getContext())
                    .inflate(R.layout.communityrest__tab_item, bar, false);
            tab.setText(model.getTabNames().get(i));
            tab.setOnClickListener(model.getOnClickListeners().get(i));
            // Width 0 with weight 1 splits the bar equally, e.g. four tabs get a quarter each;
            // these params take effect only in a LinearLayout bar.
            bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
    }

    public void setSelected(String name) {
        for (TextView tab : tabs) {
            // Every tab is set or cleared: a name that matches none, or null, clears all of them.
            tab.setSelected(tab.getText().toString().equalsIgnoreCase(name));
        }
    }
}
