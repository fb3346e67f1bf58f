/*
 * Holds a red-dot payload and its count, both copied from a RedDotEntity at construction, with
 * setters so callers can change either value afterwards.
 */
package cn.callalin.android.saturn.manager.model;

import cn.callalin.android.saturn.data.RedDotJsonData;
import cn.callalin.android.saturn.manager.entity.RedDotEntity;

public class RedDotModel {
    private RedDotJsonData redDotJsonData;
    private int count;

    public RedDotModel(RedDotEntity redDotEntity) {
        super();
        // A null entity is allowed: the data stays null and the count stays 0 instead of the
        // constructor throwing.
        if (redDotEntity != null) {
            redDotJsonData = redDotEntity.getRedDotJsonData();
            count = redDotEntity.getCount();
        }
    }

    public RedDotJsonData getRedDotJsonData() {
        return redDotJsonData;
    }

    public void setRedDotJsonData(RedDotJsonData redDotJsonData) {
        this.redDotJsonData = redDotJsonData;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
