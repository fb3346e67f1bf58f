/*
 * Callbacks a car-task view implements: separate API-error and network-error callbacks, and
 * separate list deliveries, for the first load and for later pages.
 */
package com.solvino.qichebaojia.lib.app.common.serial.view;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;

import java.util.List;

public interface IGetCarTaskView extends IBasePagingView {

    void onGetCarTaskError(int code, String message);

    void onGetCarTaskNetError(String message);


    void onGetMoreCarTaskError(int code, String message);

    void onGetMoreCarTaskNetError(String message);



    void onGetCarTask(List<TopicListJsonData> topicList);

    void onGetMoreCarTask(List<TopicListJsonData> topicList);

}
