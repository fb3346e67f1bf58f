/*
 * Serves as the app-wide entry point for sharing: a lazily created singleton holds one
 * ShareHandler, set to DefaultShareHandler at construction and replaceable through
 * setShareHandler. Requests are described by the nested Params, a Parcelable. The dialog paths
 * take the current activity from CallalinConfig, stop if there is none or its fragment state is
 * already saved, and hand activity and Params to a ShareLauncher. shareWithProgress instead calls
 * the handler directly behind a loading dialog, and share first loads data through a
 * ShareController before opening the default dialog. Mini program and subscribe-message calls go
 * straight to a new WXMessageSender.
 */
package cn.callalin.android.share.refactor;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.share.callalin_share_sdk.wxcallback.LaunchProgramCallback;
import cn.callalin.android.share.callalin_share_sdk.wxcallback.SubscribeMessageCallback;

import cn.callalin.android.share.callalin_share_sdk.wxsender.WXMessageSender;

import cn.callalin.android.share.refactor.sharemanager.ParamsCreator;
import cn.callalin.android.share.refactor.sharemanager.ShareProgressCallback;

import cn.callalin.android.share.refactor.shareapi.ShareCallback;
import cn.callalin.android.share.refactor.shareapi.ShareHandler;
import cn.callalin.android.share.refactor.shareapi.ShareLauncher;

import cn.callalin.android.share.refactor.resource.ShareResource;

import cn.callalin.android.share.refactor.sharehandler.DefaultShareHandler;

import cn.callalin.android.share.refactor.shareui.DefaultShareLauncher;
import cn.callalin.android.share.refactor.shareui.LoadingDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;
import cn.callalin.android.share.refactor.controller.ShareController;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;

import com.alibaba.fastjson.JSON;

/**
 * 默认配置 {@code Params#placeKey} 为 default 的分享key;<br/>
 * 对获取到的Activity进行分享时进行StateSave的check,避免出现不必要的崩溃问题。
 */
public class ShareManager {

    /**
     * Set only by init with a non-null context, and read only through isInit.
     */
    public boolean initialized;

    /**
     * Shared by every caller of the singleton. shareWithProgress uses whichever handler is set at
     * the moment it runs.
     */
    public ShareHandler shareHandler = null;

    public ShareManager() {
        // 默认设置默认的分享
        this.setShareHandler(new DefaultShareHandler());
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and class
     * initialization guarantees that happens once, even across threads.
     */
    private static class SingletonHolder {
        public static final ShareManager INSTANCE = new ShareManager();
    }

    public static ShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 标记分享已初始化
     */
    public void init(@NonNull Context context) {
        // A null context leaves initialized unchanged. The context itself is never stored.
        if (context == null)
            return;
        initialized = true;
    }

    public boolean isInit() {
        return initialized;
    }

    /**
     * 使用默认的分享对话框进行分享
     *
     * @param params 分享需要的参数
     */
    public void shareDirectly(@NonNull Params params) {
        // Delegates to launchShare with a new DefaultShareLauncher each time, so the same activity
        // and saved-state checks decide whether anything is shown.
        launchShare(new DefaultShareLauncher(), params);
    }

    /**
     * 该方法带分享的回调
     *
     * @param params 分享的参数
     * @param callback 分享的回调
     */
    public void shareWithCallback(@NonNull Params params, @Nullable ShareCallback callback) {
        // The callback-carrying twin of shareDirectly. The callback, which may be null, is passed
        // on to the launcher untouched.
        launchShareWithCallback(new DefaultShareLauncher(), params, callback);
    }

    /**
     * 该方法带无UI的分享,用于业务需要自定义分享时所使用,分享过程中显示加载对话框
     *
     * <p>
     *     使用注意：
     *     <ul>
     *         <li>shareChannel 不能为 Null;</li>
     *         <li>由于是单独的分享逻辑,而不是统一的对话框界面,因此在进行分享时使用方应该自己做好 分享渠道选择以及 shareChannel 设置;</li>
     *     </ul>
     * </p>
     * @param params 分享的参数
     * @param callback 分享的回调
     */
    public void shareWithProgress(@NonNull Params params, @Nullable ShareCallback callback) {
        if (params == null) {
            return;
        }

        // A channel is required here because no dialog exists to let the user pick one. Params
        // built with the no-argument constructor fail this check until setShareChannel is called.
        if (params.getShareChannel() == null) {
            throw new IllegalParamsException("shareChannel不能为Null,"
                    + "由于是单独的分享逻辑,不存在对话框界面,"
                    + "因此请单独自己设置Params中的shareChannel");
        }

        Activity activity = CallalinConfig.getCurrentActivity();
        // Unlike the dialog paths, this one accepts any activity and only requires that it is not
        // destroyed. Without a live activity, no dialog is shown, the handler is never called, and
        // neither is the callback.
        if (activity != null && !activity.isDestroyed()) {
            ProgressDialog progressDialog = showLoadingDialog(activity);
            // The dialog, the caller's callback and this manager are bundled into
            // ShareProgressCallback, which is what the handler reports back to.
            shareHandler.share(params, new ShareProgressCallback(this, callback, progressDialog));
        }
    }


    /**
     * 允许业务自定义对话框，如自定义 {@code Dialog},Fragment & Activity，都在ShareLauncher中进行实现
     *
     * @param launcher 自定义分享启动对话框
     * @param params 分享的参数
     */
    public void launchShare(@NonNull ShareLauncher launcher, @NonNull Params params) {
        if (params == null) {
            return;
        }
        // This cast expects the current activity to be a FragmentActivity. The isStateSaved check
        // stops a launcher from running after onSaveInstanceState, when fragment commits throw
        // IllegalStateException.
        FragmentActivity activity = (FragmentActivity) CallalinConfig.getCurrentActivity();
        // 仅当Activity#StateSave为否时进行分享
        if (activity == null || activity.getSupportFragmentManager().isStateSaved())
            return;
        launcher.launch(activity, params);
    }

    /**
     * 业务方->自定义分享对话框->处理分享点击事件
     * @param launcher 对话框
     * @param params 参数
     * @param callback 分享回调
     */
    public void launchShareWithCallback(@NonNull ShareLauncher launcher, @NonNull Params params, @Nullable ShareCallback callback) {
        if (params == null) {
            return;
        }
        // As in launchShare, nothing is launched without an activity or after its state is saved.
        FragmentActivity activity = (FragmentActivity) CallalinConfig.getCurrentActivity();
        if (activity == null || activity.getSupportFragmentManager().isStateSaved())
            return;
        launcher.launch(activity, params, callback);
    }

    /**
     * 发送微信订阅消息
     * @param sendContent 参数
     * @param subscribeCallBack 回调
     */
    public void sendSubscribeMessage(WXSubscribeMessage sendContent, SubscribeMessageCallback subscribeCallBack) {
        // A fresh sender is created for each call, so no sender state carries over between
        // requests. The same holds for launchMiniProgram.
        new WXMessageSender().sendSubscribeMessage(sendContent, subscribeCallBack);
    }

    /**
     * 跳转微信小程序
     * @param sendContent 参考WXLaunchProgramData
     * @param launchCallback 跳转微信小程序路径时的回调
     */
    public void launchMiniProgram(WXLaunchProgramData sendContent, LaunchProgramCallback launchCallback) {
        new WXMessageSender().launchMiniProgram(sendContent, launchCallback);
    }

    /**
     * 设置分享处理器
     *
     * @param shareHandler 分享处理器
     */
    public ShareManager setShareHandler(ShareHandler shareHandler) {
        // This replaces the handler for every user of the singleton, not just the caller. It
        // returns this for chaining.
        this.shareHandler = shareHandler;
        return this;
    }

    public ShareHandler getShareHandler() {
        return shareHandler;
    }

    public ShareController getShareController() {
        // Each call builds a new controller bound to this manager; none is cached.
        return new ShareController(this);
    }

    /**
     * Readies the share's data, then lets the user pick a channel in the default dialog and shares
     * there; the listener hears each step.
     */
    public void share(@NonNull final Params params, @NonNull final ShareController.ShareListener listener) {
        // The wrapper first forwards completion to the caller's listener, then starts the
        // default-dialog share with the loaded Params, passing that same listener as the share
        // callback. On a load error it only forwards the error, and nothing is shared.
        getShareController().loadData(params, new ShareController.ShareListenerAdapter() {
            @Override
            public void onLoadDataComplete(Params loaded) {
                listener.onLoadDataComplete(loaded);
                shareWithCallback(loaded, listener);
            }

            @Override
            public void onLoadDataError(Params loaded, Throwable throwable) {
                listener.onLoadDataError(loaded, throwable);
            }
        });
    }

    private ProgressDialog showLoadingDialog(Activity cx){
        ProgressDialog loadingDialog = new LoadingDialog(cx);
        // Indeterminate, and it can be cancelled with back but not by touching outside, so a stray
        // tap does not hide it while the handler works.
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(StringUtils.getString(R.string.share_manager_loading_text));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingDialog;
    }

    public static class Params implements Parcelable {
        /**
         * The fallback used by the one-argument constructor whenever StringUtils.isEmpty reports
         * the given key as empty.
         */
        public static String DEFAULT_SHARE_KEY = "default";
        public String shareTitle;
        public String shareContent;
        public String shareUrl;

        public ShareResource shareResource;

        /**
         * 分享渠道 {@link ShareChannel}
         */
        public ShareChannel shareChannel;

        /**
         * 分享位置对应 Key
         */
        public String placeKey;

        /**
         * 分享类型
         */
        public ShareType shareType = ShareType.SHARE_WEBPAGE;

        /**
         * 拓展分享参数,用于分享定制
         */
        public String extraParameter = "{}";

        /**
         * 分享额外数据
         */
        public ShareExtraData shareExtraData;

        public String shareEvent;

        /**
         * 引导图
         */
        public String guideImageUrl;

        public Params() {
            // Equivalent to the one-argument constructor given an empty key. Channel and extra
            // data stay null, the type is a webpage share, and the extra parameter is "{}".
            placeKey = "default";
        }

        public Params(@Nullable String placeKey) {
            this.placeKey = placeKey;
            // For example, new Params(null) or new Params("") ends up with placeKey equal to
            // DEFAULT_SHARE_KEY.
            if (StringUtils.isEmpty(this.placeKey)) {
                this.placeKey = DEFAULT_SHARE_KEY;
            }
        }

        public ShareType getShareType() {
            return shareType;
        }

        /** The page's own data, sent as the extra parameter. */
        public Params setShareData(Object shareData) {
            // This overwrites any extraParameter set before. A null object leaves the previous
            // value in place, because setExtraParameterAsJson skips null.
            setExtraParameterAsJson(shareData);
            return this;
        }

        /** Extra fields of the share ("description", "iconUrl", ...), sent as the extra parameter. */
        public Params setExtraParams(java.util.Map<String, String> extraParams) {
            // Shares the extra parameter with setShareData, so whichever of the two is called last
            // wins.
            setExtraParameterAsJson(extraParams);
            return this;
        }

        public Params setShareImageUrl(String imageUrl) {
            // This replaces the whole resource with one built from the URL. Only that image URL is
            // kept when Params is parceled anyway.
            this.shareResource = new ShareResource(imageUrl);
            return this;
        }

        public Params setShareEvent(String shareEvent) {
            this.shareEvent = shareEvent;
            return this;
        }

        public String getShareEvent() {
            return shareEvent;
        }

        public ShareExtraData getShareExtraData() {
            return shareExtraData;
        }

        public String getExtraParameter() {
            return extraParameter;
        }

        /**
         * 设置复杂的分享参数拓展
         *
         * @param extraParameter 分享拓展参数
         */
        public void setExtraParameter(@NonNull String extraParameter) {
            // An empty value is ignored, so extraParameter keeps its previous value, which starts
            // as "{}".
            if (!StringUtils.isEmpty(extraParameter)) {
                this.extraParameter = extraParameter;
            }
        }

        public String getPlaceKey() {
            return placeKey;
        }

        /**
         * 设置分享内容
         *
         * @param shareContent 分享内容
         */
        public void setShareContent(@Nullable String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareContent() {
            return shareContent;
        }

        /**
         * 设置分享标题
         *
         * @param shareTitle 分享标题
         */
        public void setShareTitle(@Nullable String shareTitle) {
            this.shareTitle = shareTitle;
        }

        /**
         * 请使用 {@link ShareType} 中的值
         *
         * @param shareType 支持分享类型
         */
        public void setShareType(@NonNull ShareType shareType) {
            this.shareType = shareType;
        }

        /**
         * 设置分享的渠道，在 {@link ShareManager#shareWithProgress(Params, ShareCallback)} 中使用
         *
         * @param shareChannel 分享渠道 {@link ShareChannel}
         */
        public void setShareChannel(@NonNull ShareChannel shareChannel) {
            this.shareChannel = shareChannel;
        }

        /**
         * 引导图
         */
        public String getGuideImageUrl() {
            return guideImageUrl;
        }

        public ShareResource getShareResource() {
            return shareResource;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        /**
         * 获取分享的URL
         */
        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * 将对象转换为 json 作为分享拓展参数
         *
         * @param extraParameter 分享拓展参数
         */
        public void setExtraParameterAsJson(@NonNull Object extraParameter) {
            if (extraParameter != null) {
                try {
                    // For example, a map with key description and value x becomes
                    // {"description":"x"}. If fastjson throws, the value resets to "{}" instead of
                    // keeping the older string.
                    this.extraParameter = JSON.toJSONString(extraParameter);
                } catch (Exception e) {
                    this.extraParameter = "{}";
                    e.printStackTrace();
                }
            }
        }

        /**
         * 引导图
         * @param guideImageUrl 引导图图片url
         */
        public Params setGuideImageUrl(String guideImageUrl) {
            this.guideImageUrl = guideImageUrl;
            return this;
        }

        /**
         * 设置分享的URL
         *
         * @param shareUrl 分享URL
         */
        public void setShareUrl(@Nullable String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public ShareChannel getShareChannel() {
            return shareChannel;
        }


        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The order is place key, title, content, URL, channel, type, extra parameter, image
            // URL, extra data, event, guide image. The Parcel constructor mirrors it exactly.
            parcel.writeString(this.placeKey);
            parcel.writeString(this.shareTitle);
            parcel.writeString(this.shareContent);
            parcel.writeString(this.shareUrl);
            // Enums are stored as ordinals, with -1 for null, so reordering the constants of
            // ShareChannel or ShareType changes what an existing parcel decodes to.
            parcel.writeInt(shareChannel == null ? -1 : shareChannel.ordinal());
            parcel.writeInt(shareType != null ? shareType.ordinal() : -1);
            parcel.writeString(this.extraParameter);
            // Only the resource's image URL is written. The reader rebuilds a new ShareResource
            // from it, or leaves null when none was written.
            parcel.writeString(shareResource == null ? null : shareResource.getImageUrl());
            parcel.writeParcelable(shareExtraData, 0);
            parcel.writeString(this.shareEvent);
            parcel.writeString(this.guideImageUrl);
        }

        public Params setShareResource(ShareResource shareResource) {
            this.shareResource = shareResource;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Params setShareExtraData(ShareExtraData shareExtraData) {
            this.shareExtraData = shareExtraData;
            return this;
        }

        public static final Parcelable.Creator<Params> CREATOR = new ParamsCreator();

        public Params(Parcel parcel) {
            this.placeKey = parcel.readString();
            this.shareTitle = parcel.readString();
            this.shareContent = parcel.readString();
            this.shareUrl = parcel.readString();
            int channelIndex = parcel.readInt();
            // -1 restores null, and any other value indexes values() directly. For example, 0
            // yields the first declared channel.
            this.shareChannel = channelIndex == -1 ? null : ShareChannel.values()[channelIndex];
            int shareTypeIndex = parcel.readInt();
            this.shareType = shareTypeIndex != -1 ? ShareType.values()[shareTypeIndex] : null;
            this.extraParameter = parcel.readString();
            String imageUrl = parcel.readString();
            this.shareResource = imageUrl == null ? null : new ShareResource(imageUrl);
            // The concrete extra-data class named in the parcel is loaded through this class's
            // loader.
            this.shareExtraData = parcel.readParcelable(Params.class.getClassLoader());
            this.shareEvent = parcel.readString();
            this.guideImageUrl = parcel.readString();
        }
    }

}
