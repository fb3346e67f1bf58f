/*
 * Decides whether the home hot-topic red dot shows, keeping its state as fastjson JSON under the
 * key "topic" in a preferences file for each app. check returns a cached entity without a network
 * call while its count is positive. Otherwise it fetches fresh data through TopicApi and compares
 * times, then saves and returns the result. clear sets the count to zero but keeps the data, so
 * the next check compares against the stored time.
 */
package cn.callalin.android.saturn.manager.impl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.data.RedDotJsonData;
import cn.callalin.android.saturn.manager.RedDotAware;
import cn.callalin.android.saturn.manager.entity.RedDotEntity;
import cn.callalin.android.saturn.manager.model.RedDotModel;
import cn.callalin.android.saturn.sdk.SaturnSdk;

import com.alibaba.fastjson.JSON;

public class HomeHotTopicRedDotAwareImpl implements RedDotAware {

    private static final String KEY_OF_SHARE_PREFERENCE = "shit_of_data";

    @Override
    public RedDotModel check() throws Throwable {
        RedDotEntity redDotEntity = getRedDot();
        if (redDotEntity != null && redDotEntity.getRedDotJsonData() != null && redDotEntity.getCount() > 0) {
            return new RedDotModel(redDotEntity);
        } else {
            TopicApi topicApi = new TopicApi();
            RedDotJsonData redDotJsonData = topicApi.getRedDotJsonData();

            // With no cache, lastTime is -1, so any server time above -1 shows the dot. With a
            // cached time of 100, a server time of 100 gives count 0 and 150 gives count 1.
            long lastTime = redDotEntity == null || redDotEntity.getRedDotJsonData() == null
                    ? -1
                    : redDotEntity.getRedDotJsonData().getTime();
            boolean showRedDot = redDotJsonData.getTime() > lastTime;

            RedDotEntity entity = new RedDotEntity();
            entity.setCount(showRedDot ? 1 : 0);
            entity.setRedDotJsonData(redDotJsonData);
            saveRedDot(entity);
            return new RedDotModel(entity);
        }
    }

    @Override
    public void saveRedDot(RedDotEntity redDotEntity) {
        SharedPreferences sp = getSp();
        // A null entity clears the whole preferences file; both branches write asynchronously
        // through apply.
        if (redDotEntity == null) {
            sp.edit().clear().apply();
        } else {
            sp.edit().putString("topic", JSON.toJSONString(redDotEntity)).apply();
        }
    }

    @Override
    public RedDotEntity getRedDot() {
        String shitString = getSp().getString("topic", null);
        RedDotEntity redDotEntity = null;
        // Stored JSON that fails to parse is swallowed and treated as no cache, which sends check
        // to the network.
        try {
            redDotEntity = JSON.parseObject(shitString, RedDotEntity.class);
        } catch (Exception e) {

        }
        return redDotEntity;
    }

    @Override
    public void clear() {
        RedDotEntity redDotEntity = getRedDot();
        // When nothing is stored, nothing is written.
        if (redDotEntity != null) {
            redDotEntity.setCount(0);
            saveRedDot(redDotEntity);
        }
    }

    /**
     * The file name ends with the app name from the SaturnSdk config, so each app keeps its own
     * red-dot state.
     */
    private SharedPreferences getSp() {
        return AppConfig.getContext().getSharedPreferences(KEY_OF_SHARE_PREFERENCE
                + "_" + SaturnSdk.getInstance().getConfig().appName, Context.MODE_PRIVATE);
    }
}
