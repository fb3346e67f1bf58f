/*
 * Loads and deletes the favourites stored on the device: serials, cars and used cars, each a JSON
 * array under its own PreferenceUtils key. read parses a list. Each get method hands that list to
 * the IFavoriteView, or calls the matching Failed method when parsing throws. Each delete method
 * reads the list, drops the matches, writes the rest back as JSON, and then calls its get method
 * so the view shows what is left.
 */
package com.solvino.qichebaojia.lib.app.favorite.presenter;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：the serials and cars kept on the device (JSON lists in the library's settings) and
 * the used cars the used-car service keeps. A list that does not parse is a failure.
 */
public class FavoritePresenter extends BasePresenter<IFavoriteView> {
    /**
     * These keys are the storage format: renaming one makes the favourites saved under the old key
     * unreachable.
     */
    static final String KEY_FAVORITE_SERIALS = "mcbdFavoriteSerialList";
    static final String KEY_FAVORITE_CARS = "mcbdFavoriteCarList";
    static final String KEY_FAVORITE_USED_CARS = "mcbdFavoriteUsedCarList";

    public FavoritePresenter(IFavoriteView view) {
        super(view);
    }

    /**
     * A missing key, or a null parse result, gives an empty list rather than null; malformed JSON
     * makes fastjson throw a RuntimeException, which the get methods catch.
     */
    private static <T> List<T> read(String key, Class<T> clazz) {
        String json = PreferenceUtils.getString(key, null);
        List<T> list = json == null ? null : JSON.parseArray(json, clazz);
        return list != null ? list : new ArrayList<T>();
    }

    public void getFavoriteSerialList() {
        // With no view there is nothing to show, so nothing is read.
        if (getView() == null) {
            return;
        }
        try {
            getView().updateFavoriteSerialList(read(KEY_FAVORITE_SERIALS, SerialEntity.class));
        } catch (RuntimeException e) {
            getView().updateFavoriteSerialListFailed();
        }
    }

    public void getFavoriteCarList() {
        if (getView() == null) {
            return;
        }
        try {
            getView().updateFavoriteCarList(read(KEY_FAVORITE_CARS, CarEntity.class));
        } catch (RuntimeException e) {
            getView().updateFavoriteCarListFailed();
        }
    }

    public void getUsedCarFavoriteList() {
        if (getView() == null) {
            return;
        }
        try {
            getView().updateUsedCarFavoriteList(read(KEY_FAVORITE_USED_CARS, CarFavoriteEntity.class));
        } catch (RuntimeException e) {
            getView().updateUsedCarFavoriteListFailed();
        }
    }

    /**
     * 删除收藏的车系，然后显示余下的
     */
    public void deleteFavoriteSerialList(List<SerialEntity> deleted) {
        List<SerialEntity> list = read(KEY_FAVORITE_SERIALS, SerialEntity.class);
        if (deleted != null) {
            for (SerialEntity serial : deleted) {
                // Walks from the end so removing index i does not shift items not yet checked;
                // every stored entry with the same id goes, so duplicates are all removed.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getId() == serial.getId()) {
                        list.remove(i);
                    }
                }
            }
        }
        // The remaining list replaces the stored one; deleting the last item stores "[]".
        PreferenceUtils.putString(KEY_FAVORITE_SERIALS, JSON.toJSONString(list));
        getFavoriteSerialList();
    }

    /**
     * 删除收藏的车型，然后显示余下的
     */
    public void deleteFavoriteCarList(List<CarEntity> deleted) {
        List<CarEntity> list = read(KEY_FAVORITE_CARS, CarEntity.class);
        if (deleted != null) {
            for (CarEntity car : deleted) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getId() == car.getId()) {
                        list.remove(i);
                    }
                }
            }
        }
        PreferenceUtils.putString(KEY_FAVORITE_CARS, JSON.toJSONString(list));
        getFavoriteCarList();
    }

    /**
     * 删除收藏的二手车，然后显示余下的
     */
    public void deleteUsedCarFavoriteList(List<CarFavoriteEntity> deleted) {
        List<CarFavoriteEntity> list = read(KEY_FAVORITE_USED_CARS, CarFavoriteEntity.class);
        if (deleted != null) {
            for (CarFavoriteEntity car : deleted) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    // Used cars match by carid string; a stored entry without a carid is never
                    // removed.
                    if (list.get(i).carid != null && list.get(i).carid.equals(car.carid)) {
                        list.remove(i);
                    }
                }
            }
        }
        PreferenceUtils.putString(KEY_FAVORITE_USED_CARS, JSON.toJSONString(list));
        getUsedCarFavoriteList();
    }
}
