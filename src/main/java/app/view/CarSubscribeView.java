/*
 * View contract reporting subscribed and unsubscribed car lists and the outcome of load, subscribe
 * and unsubscribe attempts.
 */
package app.view;

import cn.callalin.drunkremind.android.model.CarSubscribe;

import mvp.BaseListView;

import java.util.List;

public interface CarSubscribeView extends BaseListView {
    void showSubscribed(List<CarSubscribe> items);

    void showUnsubscribed(List<CarSubscribe> items);

    void onLoadFailed(int type, String msg);

    void onSubscribeResult(int type, String msg);

    void onSubscribeFailed(String msg);

    void onUnsubscribeFailed(String msg);
}
