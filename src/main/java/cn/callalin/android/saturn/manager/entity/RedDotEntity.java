/*
 * Pairs a red-dot badge count with the server red-dot data it was based on;
 * HomeHotTopicRedDotAwareImpl stores it as JSON in SharedPreferences.
 */
package cn.callalin.android.saturn.manager.entity;

import cn.callalin.android.saturn.data.RedDotJsonData;

public class RedDotEntity {
    private int count;
    private RedDotJsonData redDotJsonData;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public RedDotJsonData getRedDotJsonData() {
        return redDotJsonData;
    }

    public void setRedDotJsonData(RedDotJsonData redDotJsonData) {
        this.redDotJsonData = redDotJsonData;
    }
}
