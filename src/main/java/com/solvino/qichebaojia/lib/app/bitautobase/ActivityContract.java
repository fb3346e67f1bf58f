package com.solvino.qichebaojia.lib.app.bitautobase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvino.qichebaojia.lib.utils.event.Event;

import java.util.List;

/**
 * Activity契约.
 *
 */
public interface ActivityContract {

    /**
     * 获取Activity的布局文件id.
     *
     * @return
     */
    int getLayoutId();

    /**
     * onCreate生命周期.
     */
    void onCreated();

    /**
     * 注册需要接收到的广播.
     *
     * @param broadcastEvents
     */
    void registerBroadcastEvents(List<Class<? extends Event>> broadcastEvents);

    /**
     * 广播事件被触发的回调.
     *
     * @param event 事件参数
     */
    <E extends Event> void handleBroadcastEvent(E event);

    /**
     * 广播事件被触发的回调.
     *
     * @param intent intent参数
     */
    void handleBroadcastEvent(Intent intent);

    /**
     * 发送事件广播.
     *
     * @param event 事件参数
     */
    <E extends Event> void sendBroadcastEvent(E event);

    /**
     * 获取并初始化参数.
     *
     * @param bundle
     */
    void initExtras(Bundle bundle);

    /**
     * 强制类型转换的findViewById.
     *
     * @param id View的id
     * @param <T>
     * @return
     */
    <T extends View> T findCastedViewById(int id);

}
