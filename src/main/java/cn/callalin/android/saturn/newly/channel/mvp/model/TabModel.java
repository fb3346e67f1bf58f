/*
 * Two lists returned live and filled by callers. A name and a listener at the same index make one
 * tab, so callers must add to both in step.
 */
package cn.callalin.android.saturn.newly.channel.mvp.model;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a tab bar: their names and, at the same index, what a click on each does.
 */
public class TabModel implements BaseModel {
    private final List<String> tabNames = new ArrayList<>();
    private final List<View.OnClickListener> onClickListeners = new ArrayList<>();

    public List<String> getTabNames() {
        return tabNames;
    }

    public List<View.OnClickListener> getOnClickListeners() {
        return onClickListeners;
    }
}
