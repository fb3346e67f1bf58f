/*
 * A singleton that reads the boolean "hidden" from the private preferences "saturn_red_envelope"
 * on every call. With no stored value it answers false, so the envelope shows.
 */
package cn.callalin.android.saturn.utils;

import android.content.Context;

import cn.callalin.android.core.config.AppConfig;

/**
 * Whether the reply bars show the red envelope: kept in the community's preferences, shown until
 * the setting hides it.
 */
public class RedEnvelopeManager {
    private static final RedEnvelopeManager INSTANCE = new RedEnvelopeManager();

    public static RedEnvelopeManager getInstance() {
        return INSTANCE;
    }

    public boolean isRedEnvelopeHidden() {
        return AppConfig.getContext().getSharedPreferences("saturn_red_envelope", Context.MODE_PRIVATE)
                .getBoolean("hidden", false);
    }
}
