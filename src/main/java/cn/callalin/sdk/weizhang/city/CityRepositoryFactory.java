/*
 * Holds one CityRepository built at class load; every caller gets that same instance and its
 * cached table.
 */
package cn.callalin.sdk.weizhang.city;

/**
 * Hands out the one city repository of the app.
 */
public class CityRepositoryFactory {

    private static final CityRepository INSTANCE = new CityRepository();

    public static CityRepository getInstance() {
        return INSTANCE;
    }
}
