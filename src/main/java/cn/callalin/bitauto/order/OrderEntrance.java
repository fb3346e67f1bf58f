/*
 * Each constant carries a fixed event name, but addOrderEntranceInfo stores the constant's name()
 * on the order, so renaming a constant changes saved orders while editing eventName does not.
 */
package cn.callalin.bitauto.order;

/**
 * 线索的入口：从哪个页面、哪个位置发起的询价；eventName 是统计事件名的前缀。
 */
public enum OrderEntrance {
    BuyCarDNA("购车DNA"),
    Discover("发现"),
    CarSerial_Bottom("车系页-底部"),
    CarSerial_CarList("车系页-车型列表"),
    CarType_Bottom("车型页-底部"),
    CarType_BuyWithLowPrice("车型页-低价购车"),
    CarType_DealerList("车型页-经销商列表"),
    CarType_DealerList_Item("车型页-经销商列表项"),
    CutPriceDetail("降价详情"),
    DnaRecommendPopup_Button("DNA推荐弹窗-按钮"),
    Home_Bargain("首页-砍价"),
    HotCarList("热门车型列表"),
    Push("推送"),
    QueryAfterAlert("询价后弹窗"),
    SearchCarList("找车列表"),
    WareHouse("我的车库");

    public final String eventName;

    OrderEntrance(String eventName) {
        this.eventName = eventName;
    }
}
