/*
 * Builds and launches share requests for topic pages and tag pages through the shared
 * ShareManager, and reports the outcome with toasts and statistics events. shareTopicDetail picks
 * the text from the loaded topic, then hands it either to shareWebPage, which lets ShareManager
 * run the whole share, or to shareToWeixinMoment. That second path goes through shareWithLoading
 * and shareWithController, so a loading dialog covers the data load before the share starts. The
 * static shareKey, set once when the class loads and replaceable through setShareKey, labels every
 * topic share request. A successful topic share also posts ShareTopicSuccessEvent on
 * SaturnEventBus.
 */
package cn.callalin.android.saturn.utils;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.ShareTopicSuccessEvent;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.ui.LoadingDialog;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.controller.ShareController;
import cn.sharesdk.framework.Platform;

import java.io.Serializable;
import java.util.HashMap;

public class SaturnShareUtils {
    /**
     * Key passed to every topic ShareManager.Params through currentShareKey; it is filled by the
     * static initializer, so it is never null before the first call.
     */
    private static String shareKey;

    public static void setShareKey(String shareKey) {
        SaturnShareUtils.shareKey = shareKey;
    }

    public static String getShareKey() {
        return shareKey;
    }

    static {
        buildShareKey();
    }

    /**
     * In a debug build the key becomes "jiakaobaodian-saturn-topic-detail"; otherwise it is the
     * product name with the same suffix. The result is both stored in the static field and
     * returned.
     */
    public static String buildShareKey() {
        shareKey = (CallalinConfig.isDebug() ? "jiakaobaodian" : AppUtils.getProductName()) + "-saturn-topic-detail";
        return shareKey;
    }

    /**
     * The shareKey argument only names the click statistics event; the request key itself comes
     * from the static field. isMoment chooses the WeChat Moments path, which shows a loading
     * dialog, instead of the general share panel.
     */
    public static void shareTopicDetail(String shareKey, TopicDetailDataService topicDetailDataService, boolean isMoment) {
        // 如果有说明文字，则用所写的说明文字作为概要
        if (StringUtils.isNotEmpty(topicDetailDataService.getMiscInnerText())) {
            topicDetailDataService.getTopicDetailJsonData()
                    .setSummary(topicDetailDataService.getMiscInnerText());
        }

        TopicDetailJsonData topicDetailJsonData = topicDetailDataService.getTopicDetailJsonData();
        String shortUrl = null;
        // The first image's URL becomes the share thumbnail; with no images it stays null.
        if (CollectionUtils.isNotEmpty(topicDetailJsonData.getImageList())) {
            shortUrl = topicDetailJsonData.getImageList().get(0).getList().getUrl();
        }
        // Web topics share their summary and are blocked with a toast while it is still null,
        // since it may not be loaded yet. Other topics share their content even when it is null.
        if (ReplyTopicTypes.isWebTopic(topicDetailJsonData.getTopicType())) {
            String shareContent = topicDetailJsonData.getSummary();
            if (shareContent != null) {
                if (isMoment) {
                    shareToWeixinMoment(shareKey, topicDetailJsonData.getWebId(), topicDetailJsonData.getTitle(), shareContent, shortUrl);
                } else {
                    shareWebPage(shareKey, topicDetailJsonData.getWebId(), topicDetailJsonData.getTitle(), shareContent, shortUrl);
                }
            } else {
                ToastUtils.showToast("内容还未加载完成，请耐心等待。");
            }
        } else {
            String shareContent = topicDetailJsonData.getContent();
            if (isMoment) {
                shareToWeixinMoment(shareKey, topicDetailJsonData.getWebId(), topicDetailJsonData.getTitle(), shareContent, shortUrl);
            } else {
                shareWebPage(shareKey, topicDetailJsonData.getWebId(), topicDetailJsonData.getTitle(), shareContent, shortUrl);
            }
        }
    }

    /**
     * Payload attached to a topic share request, carrying the topic id and the title that was
     * finally chosen.
     */
    public static class TopicDetailShareData implements Serializable {
        public String id;
        public String title;

        public TopicDetailShareData(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static class TagDetailShareData implements Serializable {
        public String title = "";
        public String description = "";
        public String url = "";

        /**
         * The tag id is appended to a fixed tag detail URL, so tagId "12" gives
         * "...tag/detail?tagId=12".
         */
        public TagDetailShareData(String title, String description, String tagId) {
            this.title = title;
            this.description = description;
            this.url = "http://tags.example/tag/detail?tagId=" + tagId;
        }
    }

    /**
     * Shares a tag page through the general share panel under a tag-specific key built from the
     * product name, not under the static topic key. The thumbnail is set only when shortUrl is
     * non-empty.
     */
    public static void shareTagDetail(String shortUrl, long tagId, String tagName) {
        StatisticsHelper.onEvent("标签页－点击分享");
        ShareManager shareManager = ShareManager.getInstance();
        ShareManager.Params params = new ShareManager.Params(AppUtils.getProductName() + "-saturn-tag-detail");
        params.setShareType(ShareType.SHARE_WEBPAGE);
        params.setShareData(new TagDetailShareData(tagName, "我正在参加#" + tagName + "活动，一起来玩玩吧～", "" + tagId));
        if (StringUtils.isNotEmpty(shortUrl)) {
            params.setShareImageUrl(shortUrl);
        }
        shareManager.share(params, new ShareController.ShareListenerAdapter() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast("分享成功");
                StatisticsHelper.onEvent("标签页－点击分享－分享成功");
            }

            @Override
            public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                ToastUtils.showToast("未安装客户端,分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast("分享取消");
            }

            @Override
            public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                ToastUtils.showToast("当前无网络连接,无法分享哟!");
            }
        });
    }

    /**
     * Each of title and shareContent stands in for the other when it is empty. For example, title
     * "" with content "abc" gives both "abc"; if both are empty, both stay empty.
     */
    public static void shareWebPage(String shareKey,
                                    String id,
                                    String title,
                                    String shareContent,
                                    String shortUrl) {
        DisplayUtils.onEvent(shareKey + "-点击分享");

        title = StringUtils.isEmpty(title) ? shareContent : title;
        // This uses the title already updated on the line above; when both are empty the two
        // values stay as they came.
        shareContent = StringUtils.isEmpty(shareContent) ? title : shareContent;

        ShareManager shareManager = ShareManager.getInstance();
        ShareManager.Params params = new ShareManager.Params(currentShareKey());
        params.setShareType(ShareType.SHARE_WEBPAGE);
        params.setShareTitle(title);
        params.setShareContent(shareContent);
        params.setShareImageUrl(shortUrl);
        params.setShareData(new TopicDetailShareData(id, title));
        // Only failures that have a visible reason show a toast; onError is only logged, and the
        // two empty callbacks take no action.
        shareManager.share(params, new ShareController.ShareListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SaturnEventBus.post(new ShareTopicSuccessEvent());
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e(throwable);
            }

            @Override
            public void beforeShare(ShareManager.Params params) {

            }

            @Override
            public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                ToastUtils.showToast("未安装客户端,分享失败");
            }

            @Override
            public void onLoadDataComplete(ShareManager.Params params) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast("分享取消");
            }

            @Override
            public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                ToastUtils.showToast("当前无网络连接,无法分享哟!");
            }
        });
    }

    /**
     * When there is no current activity, the method returns without loading or sharing and without
     * any feedback. On a load error the dialog switches to its network error state rather than
     * sharing.
     */
    private static void shareWithLoading(final ShareManager.Params params) {
        final Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            final ShareController controller = ShareManager.getInstance().getShareController();
            final LoadingDialog dialog = new LoadingDialog(activity);
            dialog.showLoading("请稍等...");
            controller.loadData(params, new ShareController.ShareListenerAdapter() {
                @Override
                public void onLoadDataComplete(ShareManager.Params params) {
                    dialog.dismiss();
                    // The dialog is dismissed before the share starts, so it does not stay on top
                    // of the share screen.
                    shareWithController(controller, params);
                }

                @Override
                public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                    dialog.showNetworkError();
                }
            });
        }
    }

    /**
     * Uses the same empty-value fallback as shareWebPage, but fixes the channel to WEIXIN_MOMENT
     * and loads data behind a dialog before sharing.
     */
    public static void shareToWeixinMoment(String shareKey,
                                           String id,
                                           String title,
                                           String shareContent,
                                           String shortUrl) {
        title = StringUtils.isEmpty(title) ? shareContent : title;
        shareContent = StringUtils.isEmpty(shareContent) ? title : shareContent;

        DisplayUtils.onEvent(shareKey + "-点击分享微信");
        ShareManager.Params params = new ShareManager.Params(currentShareKey());
        params.setShareType(ShareType.SHARE_WEBPAGE);
        params.setShareTitle(title);
        params.setShareContent(shareContent);
        params.setShareImageUrl(shortUrl);
        params.setShareData(new TopicDetailShareData(id, title));
        // This channel is the one that beforeShare in shareWithController checks before rewriting
        // the title.
        params.setShareChannel(ShareChannel.WEIXIN_MOMENT);
        shareWithLoading(params);
    }

    private static void shareWithController(ShareController controller,
                                            ShareManager.Params params) {
        controller.share(params, new ShareController.ShareListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SaturnEventBus.post(new ShareTopicSuccessEvent());
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e(throwable);
            }

            @Override
            public void beforeShare(ShareManager.Params params) {
                // Moments shows only a title, so for that channel the title is rebuilt to carry
                // the content and the app name.
                if (params.getShareChannel() == ShareChannel.WEIXIN_MOMENT) {
                    params.setShareTitle(buildShareTitle(params.getShareTitle(), params.getShareContent()));
                }
            }

            @Override
            public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                ToastUtils.showToast("未安装客户端,分享失败");
            }

            @Override
            public void onLoadDataComplete(ShareManager.Params params) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast("分享取消");
            }

            @Override
            public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                ToastUtils.showToast("当前无网络连接,无法分享哟!");
            }
        });
    }

    /**
     * The text is cut to 20 characters before the app name is added. A 25-character title becomes
     * its first 20 characters + "..." + " | " + app name, and an empty title and content give just
     * the app name.
     */
    private static String buildShareTitle(String shareTitle, String defaultTitle) {
        String title = StringUtils.isEmpty(shareTitle) ? defaultTitle : shareTitle;
        if (StringUtils.isNotEmpty(title)) {
            if (title.length() > 20) {
                title = title.substring(0, 20) + "...";
            }
            title = title + " | " + AppUtils.getAppName();
        } else {
            title = AppUtils.getAppName();
        }
        return title;
    }

    private static String currentShareKey() {
        return getShareKey();
    }

}
