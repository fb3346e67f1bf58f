/*
 * Builds the filter providers for an AdOptions and decides whether an ad is rejected. The ad
 * filter provider is a list that ignores nulls and duplicates and is exposed read-only, seeded
 * with the options' single ad filter. shouldFilterAd runs those filters in order and stops at the
 * first that rejects.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The filters an ad load applies: the caller's ad filter, and for items the caller's item filter
 * and the time and aspect-ratio checks.
 */
public class AdFilterFactory {

    private AdFilterFactory() {
    }

    static AdOptions.AdFilterProvider getDefaultAdFilterProvider(final AdOptions options) {
        AdOptions.AdFilterProvider provider = new AdOptions.AdFilterProvider() {
            // Each provider owns its own list, so filters added to one provider never reach
            // another.
            private final List<AdOptions.AdFilter> filters = new ArrayList<>();

            @Override
            public void addFilter(AdOptions.AdFilter filter) {
                // Null and already present filters (by equals) are skipped, so adding the same
                // filter twice runs it once.
                if (filter != null && !filters.contains(filter)) {
                    filters.add(filter);
                }
            }

            @Override
            public List<AdOptions.AdFilter> getFilters() {
                // A read-only view: callers can only add filters through addFilter.
                return Collections.unmodifiableList(filters);
            }
        };
        provider.addFilter(options.getAdFilter());
        return provider;
    }

    /**
     * Item filtering lives in AdItemFilterProviderImpl, which is built from the same options.
     */
    static AdOptions.AdItemFilterProvider getDefaultAdItemFilterProvider(AdOptions options) {
        return new AdItemFilterProviderImpl(options);
    }

    /**
     * Whether one of the ad filters of the options rejects the ad; a filter that fails rejects
     * it too.
     */
    public static boolean shouldFilterAd(Ad ad, AdOptions options) {
        // A fresh provider is built on every call, so only the options' own ad filter is consulted
        // here.
        for (AdOptions.AdFilter filter : getDefaultAdFilterProvider(options).getFilters()) {
            try {
                if (filter.doFilter(ad)) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
        }
        return false;
    }
}
