package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.lang.ref.WeakReference;

/**
 * A sectioned adapter that knows the page its clicks are counted for (held weakly, so it may be
 * gone).
 */
public abstract class SimpleSectionedBaseAdapter extends SectionedBaseAdapter {
    private final WeakReference<UserBehaviorStatProviderA> statProvider;

    public SimpleSectionedBaseAdapter(UserBehaviorStatProviderA statProvider) {
        this.statProvider = new WeakReference<>(statProvider);
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return statProvider.get();
    }
}
