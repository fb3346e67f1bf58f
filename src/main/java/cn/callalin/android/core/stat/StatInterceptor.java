/*
 * Reports page start and page end to StatisticsUtils from a screen's lifecycle callbacks, and
 * fetches the page name from the provider on each call.
 */
package cn.callalin.android.core.stat;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.core.config.StatNameProvider;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Counts the time a page is shown under its statistics name: a screen calls it from its own
 * onCreate, onResume and onPause.
 */
public class StatInterceptor {

    private final Context context;
    private final StatNameProvider provider;

    public StatInterceptor(Context context, StatNameProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Does nothing; counting starts only at onResume.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        StatisticsUtils.onPageStart(context, provider.getStatName());
    }

    public void onPause() {
        // The name is fetched again here, so if the provider now returns another name, the end is
        // counted for that other page.
        StatisticsUtils.onPageEnd(context, provider.getStatName());
    }
}
