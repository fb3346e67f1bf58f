/*
 * Holds one static service whose init() forwards to the shared city repository's init(). Every
 * caller therefore shares the same already-read city table.
 */
package cn.callalin.sdk.weizhang.api;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;

/**
 * Hands out the one violation service of the app.
 */
public class WeizhangServiceFactory {

    private static final WeizhangService SERVICE = new WeizhangService() {
        @Override
        public void init() {
            // CityRepository.init returns at once once the table is loaded, so calling init()
            // again is cheap.
            CityRepositoryFactory.getInstance().init();
        }
    };

    public static WeizhangService getService() {
        return SERVICE;
    }
}
