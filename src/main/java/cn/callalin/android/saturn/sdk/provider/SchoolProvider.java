/*
 * Host-implemented callback that returns the currently selected SchoolInfo whenever the community
 * asks for it.
 */
package cn.callalin.android.saturn.sdk.provider;

import cn.callalin.android.saturn.sdk.model.SchoolInfo;

/**
 * Hands the community the driving school the host app has selected.
 */
public interface SchoolProvider {
    SchoolInfo getSchoolInfo();
}
