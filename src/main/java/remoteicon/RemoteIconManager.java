/*
 * Fetches the welcome theme's tab icon URLs, loads their bitmaps through Glide and caches the
 * result. preload runs a RemoteIconLoader on ApiExecutor, whose request calls WelcomeThemeApi.
 * onApiSuccess then either clears the stored JSON or starts an IconSaveRunnable thread, which
 * loads all icons, saves the entity under SP_KEY_ICON_DATA and may broadcast ACTION_ICON_CHANGE.
 * getCachedEntity reads that saved JSON back, and selectIcon turns a tab index and selected state
 * into one blocking bitmap load.
 */
package remoteicon;

import cn.callalin.android.core.utils.StringUtils;

import app.news.store.UserConfig;

import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.home.remote.RemoteIconEntity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContextTask;

public class RemoteIconManager {

    public static final String ACTION_ICON_CHANGE = "KEY_REMOTE_ICON_CHANGE";
    public static final String EXTRA_REMOTE_DATA = "key_remote_data";
    public static final String SP_KEY_ICON_DATA = "SP_REMOTE_ICON_DATA";

    public static void preload(CallalinActivity activity) {
        ApiExecutor.execute(new RemoteIconLoader(activity));
    }

    public static Bitmap loadBitmap(String url) {
        return loadBitmapBlocking(url);
    }

	@WorkerThread
	public static Bitmap loadBitmapBlocking(String url) {
		// submit().get() blocks the calling thread until Glide finishes, so this must stay off the
		// main thread. DATA disk caching keeps the downloaded source, so later loads of the same
		// URL can come from disk.
		try {
			return Glide.with(CallalinConfig.getContext()).asBitmap()
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
					.load(url)
					.submit()
					.get();
		} catch (Throwable e) {
			// Any failure, such as a bad URL or an interrupted wait, yields null instead of an
			// exception.
			return null;
		}
	}

    public static RemoteIconEntity getCachedEntity() {
        String json = UserConfig.getValue(SP_KEY_ICON_DATA);
        // A missing or empty value, including the empty string written when the server returns no
        // theme, means there are no cached icons.
        if (!StringUtils.isNotEmpty(json)) {
            return null;
        }

        // Malformed JSON is swallowed and also gives null.
        try {
            return JSON.parseObject(json, RemoteIconEntity.class);
        } catch (Exception ignored) {
        }
        return null;
    }

	@WorkerThread
    public static Bitmap selectIcon(int index, boolean selected, final RemoteIconEntity entity) {
        // Indices 1 to 4 pick video, carType, discovery and community; any other index, such as 0
        // or 5, falls to the home page icon. For example, selectIcon(3, true, e) loads
        // e.discoverySelected.
        if (!selected) {
            switch (index) {
                case 1:
                    return loadBitmapBlocking(entity.video);
                case 2:
                    return loadBitmapBlocking(entity.carType);
                case 3:
                    return loadBitmapBlocking(entity.discovery);
                case 4:
                    return loadBitmapBlocking(entity.community);
                default:
                    return loadBitmapBlocking(entity.homePage);
            }
        } else {
            switch (index) {
                case 1:
                    return loadBitmapBlocking(entity.videoSelected);
                case 2:
                    return loadBitmapBlocking(entity.carTypeSelected);
                case 3:
                    return loadBitmapBlocking(entity.discoverySelected);
                case 4:
                    return loadBitmapBlocking(entity.communitySelected);
                default:
                    return loadBitmapBlocking(entity.homePageSelected);
            }
        }
    }

    /**
     * 预加载地址
     */
    static class RemoteIconLoader extends ApiContextTask<CallalinActivity, RemoteIconEntity> {

        public RemoteIconLoader(CallalinActivity callalinActivity) {
            super(callalinActivity);
        }

        public static void fillAll(RemoteIconLoader loader, RemoteIconEntity entity) {
            loader.checkAllLoaded(entity);
        }

		private void checkAllLoaded(RemoteIconEntity entity) {
			// The flag starts true and is ANDed with each load's result. &= always evaluates its
			// right side, so all ten URLs are fetched even after one fails. For example, a failed
			// video icon leaves the flag false while the remaining eight still load.
			entity.loadAllSuccess = true;
			entity.loadAllSuccess &= loadBitmap(entity.homePage) != null;
			entity.loadAllSuccess &= loadBitmap(entity.video) != null;
			entity.loadAllSuccess &= loadBitmap(entity.carType) != null;
			entity.loadAllSuccess &= loadBitmap(entity.discovery) != null;
			entity.loadAllSuccess &= loadBitmap(entity.community) != null;
			entity.loadAllSuccess &= loadBitmap(entity.homePageSelected) != null;
			entity.loadAllSuccess &= loadBitmap(entity.videoSelected) != null;
			entity.loadAllSuccess &= loadBitmap(entity.carTypeSelected) != null;
			entity.loadAllSuccess &= loadBitmap(entity.discoverySelected) != null;
			entity.loadAllSuccess &= loadBitmap(entity.communitySelected) != null;
		}

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
        }

        public static CallalinActivity getActivity(RemoteIconLoader loader) {
            // Exposes the activity held by the ApiContextTask base, so IconBroadcastRunnable can
            // use it as its broadcast context.
            return loader.get();
        }

        @Override
        public RemoteIconEntity request() throws Exception {
            return new WelcomeThemeApi().getWelcomeTheme();
        }

        @Override
        public void onApiSuccess(RemoteIconEntity entity) {
            // A null theme clears the stored JSON, so getCachedEntity returns null afterwards.
            if (entity == null) {
                UserConfig.putUserGene(SP_KEY_ICON_DATA, "");
                return;
            }

            // The bitmap loads block, so they run on a new thread rather than in this callback.
            new Thread(new IconSaveRunnable(this, entity)).start();
        }
    }
}
