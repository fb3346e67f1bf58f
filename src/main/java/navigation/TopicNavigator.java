/*
 * Static entry points that open community screens, each on the current activity when there is one
 * and otherwise on the application context. register routes the community's link paths through
 * RedirectUtils to one handler that sends every matched url to openByParam. openByParam picks a
 * page by the url's path alone and reads ids from the query. When an id is missing or not a
 * number, it answers false.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.topic.publish.TopicPublisher;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicActivity;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.utils.SaturnShareUtils;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.report.PublishReportFragment;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.topiclist.activity.ChannelTagDetailActivity;

/**
 * Opens the community's pages from wherever a tap lands (list rows, menus, comments).
 */
public class TopicNavigator {

    /**
     * Only static methods; the class is never instantiated.
     */
    private TopicNavigator() {
    }

    /** The topic's detail page, scrolled to the reply when one is given. */
    public static void openTopicDetail(TopicDetailParams detailParams) {
        Params params = new Params(0, detailParams.getTopicId(), 0L);
        params.setCommentId(detailParams.getCommentId());
        Activity activity = CallalinConfig.getCurrentActivity();
        // With no activity in front, the detail page is started from the application context.
        Context context = activity != null ? activity : CallalinConfig.getContext();
        TopicDetailActivity.launch(context, params);
    }

    /** A tag's topics page. */
    public static void openTagTopics(long tagId) {
        Activity activity = CallalinConfig.getCurrentActivity();
        ChannelTagDetailActivity.launch(activity != null ? activity : CallalinConfig.getContext(), tagId);
    }

    /** Shares a tag's page ({@code source}: where the share starts, "4" a tag, "5" the asks). */
    public static void openTagShare(TagDetailJsonData tag, String source) {
        SaturnShareUtils.shareTagDetail(tag.getLogo(), tag.getTagId(), tag.getTagName());
    }

    /** The topic editor, with the params' entry, type and chosen tags. */
    public static void openNewTopic(NewTopicParams params) {
        Activity activity = CallalinConfig.getCurrentActivity();
        NewTopicActivity.start(activity != null ? activity : CallalinConfig.getContext(), params);
    }

    /**
     * Registers the community's page links with the app's page navigator: a topic's detail
     * (http://saturn.nav.callalin.cn/topic/detail?topicId=..., from the car pages) and a club's page
     * (.../club?id=..., from the news cards), on each host the app's links name, and the publish
     * link of {@link TopicPublisher}.
     */
    public static void register() {
        // One handler serves every registered link, and openByParam's true or false becomes its
        // answer.
        PageNavigator.UrlHandler handler = new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                return openByParam(url);
            }
        };
        // Each host gets two entries, the detail path and the club path, so three hosts make six
        // registrations, plus the publish link.
        for (String host : new String[]{"http://saturn.nav.callalin.cn", "http://saturn.nav.example", "http://saturn.nav.sample.example"}) {
            RedirectUtils.register(host + "/topic/detail", handler);
            RedirectUtils.register(host + "/club", handler);
        }
        RedirectUtils.register(TopicPublisher.PUBLISH_URL, handler);
    }

    /** The topic editor's settings a publish link of {@link TopicPublisher} carries. */
    private static PublishTopicActivity.PublishTopicParams publishParams(Uri uri) {
        PublishTopicActivity.PublishTopicParams params = new PublishTopicActivity.PublishTopicParams(1);
        // A missing or non-numeric clubId throws NumberFormatException here; openByParam catches
        // it and answers false.
        params.setClubInfo(uri.getQueryParameter("clubName"), Long.parseLong(uri.getQueryParameter("clubId")));
        params.setSelectedTagId(Integer.parseInt(uri.getQueryParameter("tagId")));
        // Boolean.parseBoolean gives false for an absent flag, so both choices stay off unless the
        // link says true.
        params.setEnableClubChoose(Boolean.parseBoolean(uri.getQueryParameter("enableClubChoose")));
        params.setEnableTagChoose(Boolean.parseBoolean(uri.getQueryParameter("enableTagChoose")));
        // An absent title or content stays null.
        params.setDefaultTitle(uri.getQueryParameter("title"));
        params.setDefaultContent(uri.getQueryParameter("content"));
        return params;
    }

    /** Opens the page a community link names; false when it names none (no topic or club id). */
    public static boolean openByParam(String param) {
        // Only the path and query are read. The host is not checked, and a path with a trailing
        // slash matches none of the branches.
        Uri uri = Uri.parse(param);
        try {
            if ("/topic/detail".equals(uri.getPath())) {
                // A missing topicId throws NumberFormatException. topicId=0 or a negative id falls
                // through to false.
                long topicId = Long.parseLong(uri.getQueryParameter("topicId"));
                if (topicId > 0) {
                    openTopicDetail(new TopicDetailParams(topicId, 0));
                    return true;
                }
            } else if ("/topic/publish".equals(uri.getPath())) {
                // a pickup report (提车作业) is written on its own form, any other topic in the editor
                if (ReplyTopicTypes.isReport(Integer.parseInt(uri.getQueryParameter("topicType")))) {
                    FragmentContainerActivity.startFragment(PublishReportFragment.class, "提车作业发帖");
                } else {
                    // Named in full because the imported TopicPublisher is a different class with
                    // the same simple name.
                    cn.callalin.android.saturn.topic.TopicPublisher.publish(publishParams(uri));
                }
                // A publish link answers true once topicType and, for the editor, publishParams
                // have parsed without error.
                return true;
            } else if ("/club".equals(uri.getPath())) {
                long clubId = Long.parseLong(uri.getQueryParameter("id"));
                if (clubId > 0) {
                    Activity activity = CallalinConfig.getCurrentActivity();
                    ChannelDetailActivity.launch(activity != null ? activity : CallalinConfig.getContext(), clubId);
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            // no id: not a page of the community
        }
        return false;
    }
}
