/*
 * Runs on its own thread, started by the loader's success callback. It downloads every icon of the
 * entity, stores the entity as JSON in user config, and posts an IconBroadcastRunnable only when
 * every image loaded.
 */
package remoteicon;

import app.util.ThreadUtils;

import app.news.store.UserConfig;

import cn.callalin.android.qichetoutiao.lib.home.remote.RemoteIconEntity;

import com.alibaba.fastjson.JSON;

public class IconSaveRunnable implements Runnable {

        public final RemoteIconManager.RemoteIconLoader loader;
        public final RemoteIconEntity entity;

        public IconSaveRunnable(RemoteIconManager.RemoteIconLoader loader, RemoteIconEntity entity) {
            this.loader = loader;
            this.entity = entity;
        }

        @Override
        public void run() {
            // fillAll blocks while each image loads and sets entity.loadAllSuccess, so it must
            // finish before the flag is read below.
            RemoteIconManager.RemoteIconLoader.fillAll(loader, entity);
            UserConfig.putUserGene(RemoteIconManager.SP_KEY_ICON_DATA, JSON.toJSONString(entity));

            try {
                if (!entity.loadAllSuccess) {
                    return;
                }
                ThreadUtils.post(new IconBroadcastRunnable(this));
            } catch (Throwable ignored) {
            }
        }

    }
