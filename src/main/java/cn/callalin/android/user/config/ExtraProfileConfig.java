/*
 * Stores itself in a Bundle under KEY and reads itself back from one; fromBundle gives null for a
 * null bundle or a bundle without that key.
 */
package cn.callalin.android.user.config;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The extra settings a profile page is opened with, passed along with its arguments.
 */
public class ExtraProfileConfig implements Serializable {
    public static final String KEY = "__extra_profile_config__";

    public static ExtraProfileConfig fromBundle(Bundle bundle) {
        return bundle == null ? null : (ExtraProfileConfig) bundle.getSerializable(KEY);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, this);
        return bundle;
    }
}
