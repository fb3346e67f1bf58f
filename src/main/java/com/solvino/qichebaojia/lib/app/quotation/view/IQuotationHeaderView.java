package com.solvino.qichebaojia.lib.app.quotation.view;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 报价Tab的头部view
 */
public interface IQuotationHeaderView extends IBaseView {

    /**
     * 更新可选车数量
     */
    void updateChooseCarCount(CarCountByConditionEntity count);

    /**
     * 入口
     */
    void updateEntrance(List<EntranceInfo> entranceList);

    /**
     * 标签
     */
    void updateTag(List<EntranceInfo> tags);

    /**
     * 热门品牌
     */
    void updateBrandList(List<BrandEntity> brands);

    /**
     * 最近查阅历史
     */
    void updateHistoryList(List<SerialEntity> serials);

    /**
     * 热门车系
     */
    void updateHotSerialList(List<SerialEntity> serials);

    /**
     * 获取到了顶部Banner广告
     */
    void onGetTopBannerAd();

    /**
     * 获取到了标签广告
     */
    void onGetTagAd(AdItemHandler adItemHandler);

    /**
     * 获取到了热门车系广告
     */
    void onHotSerialAd(AdItemHandler adItemHandler);
}
