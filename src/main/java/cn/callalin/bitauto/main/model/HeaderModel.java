/*
 * Holds the two lists the header presenter binds: serial entries for the daily recommendation
 * strip and brand entries for the hot brand list. The presenter hides a section when its list is
 * missing or empty.
 */
package cn.callalin.bitauto.main.model;

import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class HeaderModel {
    private List<SerialEntity> dailyRecommendData;
    private List<BrandEntity> brandData;

    public List<SerialEntity> getDailyRecommendData() {
        return dailyRecommendData;
    }

    public void setDailyRecommendData(List<SerialEntity> dailyRecommendData) {
        this.dailyRecommendData = dailyRecommendData;
    }

    public List<BrandEntity> getBrandData() {
        return brandData;
    }

    public void setBrandData(List<BrandEntity> brandData) {
        this.brandData = brandData;
    }
}
