/*
 * Defines the refresh codes shared by the list's listeners and the screen side of
 * SubscribeListPresenter.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

import java.util.List;

/**
 * What the subscribe list's presenter tells its screen.
 */
public interface SubscribeListContract {

    /** A refresh type: 0 first load, 1 pull down, 2 load more. */
    int REFRESH_LOAD_MORE = 2;

    /**
     * onSearchResult carries no refresh type; a failed search is reported through onListLoadFailed
     * with 0.
     */
    interface Callback {
        void onListLoaded(List<TordaRiaEntity> list, int refreshType);

        void onListLoadFailed(Exception e, int refreshType);

        void onSearchResult(List<TordaRiaEntity> list);
    }
}
