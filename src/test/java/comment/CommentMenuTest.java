/*
 * Tests the long-press menu of a reply. The menu is opened either through
 * CommentMenu.showCommentMenu with a view model built here, or by a long press on a real row of
 * the topic detail page. The shown ListDialog is read through ShadowDialog, and items are clicked
 * by searching the dialog's view tree for their text. The signed-in user in the AccountManager
 * singleton decides which items appear, so every test is logged out afterwards. The stub server's
 * comments, topics and reports lists are seeded or read to check deletes and reports.
 */
package comment;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.topic.comment.CommentAdapter;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.reply.ReplyTopicLayoutActivity;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/**
 * The long-press menu of a reply on the topic detail page: what it offers to the reply's author,
 * to a manager and to anyone else, and what its items do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CommentMenuTest {

    /**
     * Each test gets its own stub server, whose named lists back the requests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void tearDown() {
        // AccountManager is a process-wide singleton, so logging out keeps one test's user from
        // shaping the next test's menu.
        AccountManager.getInstance().logout();
    }

    /**
     * Signs in a user who has only an id set. CommentDetailFragmentTest reuses this, which is why
     * it is package-private.
     */
    static void login(String id) {
        AuthUser user = new AuthUser();
        user.setCallalinId(id);
        AccountManager.getInstance().onLoginSucceed(user);
    }

    /**
     * Builds a reply view model without the server, in topic 5 with type 100. operation goes to
     * setCommentOperation and page to setPage; the manager test passes 2 for both.
     */
    private static TopicDetailCommonCommentViewModel reply(long commentId, String authorId, String authorName,
                                                           String content, int operation, int page) {
        UserSimpleJsonData author = new UserSimpleJsonData();
        author.setUserId(authorId);
        author.setName(authorName);
        CommentListJsonData comment = new CommentListJsonData();
        comment.setCommentId(commentId);
        comment.setTopicId(5);
        comment.setType(100);
        comment.setAuthor(author);
        comment.setContent(content);
        comment.setCommentOperation(operation);
        TopicDetailCommonCommentViewModel model = new TopicDetailCommonCommentViewModel(comment, null);
        model.setPage(page);
        return model;
    }

    /**
     * Seeds the bare minimum entry, id and topic 5, that a delete or report against this reply
     * needs on the server.
     */
    private void keep(long commentId) {
        Map<String, Object> comment = new HashMap<>();
        comment.put("commentId", commentId);
        comment.put("topicId", 5);
        server.server().list("community.comments").add(comment);
    }

    /**
     * The cast fails if the latest dialog is not a ListDialog, such as the delete confirmation.
     */
    private static ListDialog shownMenu() {
        return (ListDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> titles(ListDialog dialog) {
        List<String> titles = new ArrayList<>();
        for (ListDialog.ItemData item : dialog.getItemList()) {
            titles.add(item.getText());
        }
        return titles;
    }

    private static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        // The text is used as the failure message, so a missing item is named in the report.
        assertNotNull(text, view);
        view.performClick();
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text matches
     * exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a kept reply on its topic's detail page, opened as a list row opens it. */
    static ViewGroup replyRow(StubServerRule server, long topicId, long commentId) throws Exception {
        // Seeds the topic that the detail page loads, with type 100, a title and an author.
        server.server().list("community.topics").add(JSON.parseObject("{\"topicId\":" + topicId
                + ",\"topicType\":100,\"title\":\"标题\",\"author\":{\"userId\":\"u1\",\"name\":\"作者\"}}"));
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is read back from the application's shadow and used to build the page.
        TopicDetailActivity.launch(app, new Params(100, topicId, 0L));
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((SaturnPullToRefreshListView) activity.findViewById(R.id.tieba_single_listview)).getRefreshableView();
        ListAdapter shown = list.getAdapter();
        // A list with header or footer views wraps its adapter in a HeaderViewListAdapter, so it
        // is unwrapped to reach CommentAdapter.
        final CommentAdapter adapter = (CommentAdapter) (shown instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown);
        // Comments load asynchronously, so the lookup waits for the first data.
        waitUntil(() -> !adapter.getDataList().isEmpty());
        int index = 0;
        // A linear search; an id missing from the loaded data runs past the list's end and throws.
        while (adapter.getDataList().get(index).getCommentId() != commentId) {
            index++;
        }
        // Adapter positions count the header rows first, so the data index is offset by
        // getHeadersCount. A null convertView gives a freshly bound row.
        return (ViewGroup) adapter.getView(adapter.getHeadersCount() + index, null, list);
    }

    @Test
    public void longPressOnSomeoneElsesReplyOnTheDetailPageOffersReplyAndReport() throws Exception {
        server.server().list("community.comments").add(JSON.parseObject(
                "{\"commentId\":11,\"topicId\":5,\"content\":\"好问题\",\"author\":{\"userId\":\"u7\",\"name\":\"小王\"}}"));
        login("me");

        // The row's first child is the view that takes the long press.
        replyRow(server, 5, 11).getChildAt(0).performLongClick();

        ListDialog menu = shownMenu();
        // The title is the author's name, a colon and the reply's text.
        assertEquals("小王: 好问题", menu.getTitle());
        assertEquals(Arrays.asList("复制", "查看原文", "回复", "举报"), titles(menu));
        click(menu, "回复");
        Intent replyPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplyTopicLayoutActivity.class.getName(), replyPage.getComponent().getClassName());
        // The reply page gets a title made from the author's name, plus the topic and comment ids
        // the reply is sent against.
        assertEquals("回复小王", replyPage.getStringExtra("__title__"));
        assertEquals(5L, replyPage.getLongExtra("__topic_id__", 0));
        assertEquals(11L, replyPage.getLongExtra("__comment_id__", 0));
    }

    @Test
    public void aManagerOfALaterPagesReplyWithoutTextGetsDeleteButNoCopyOrOriginal() {
        login("me");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With empty content the title is the name alone, and copy and "查看原文" are left out.
        CommentMenu.showCommentMenu(activity, reply(12, "u7", "小王", "", 2, 2));
        assertEquals("小王", shownMenu().getTitle());
        assertEquals(Arrays.asList("删除", "回复", "举报"), titles(shownMenu()));
    }

    @Test
    public void ownReplyIsDeletedOnceConfirmedAndThePagesAreTold() throws Exception {
        keep(21);
        keep(22);
        login("me");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Intent> deleted = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleted.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter("cn.callalin.android.saturn.ACTION_COMMENT_DELETED"));

        TopicDetailCommonCommentViewModel own = reply(21, "me", "我", "我的回复", 0, 1);
        // setDisableDeleteMenu(true) hides delete even from the reply's own author, while copy and
        // "查看原文" remain.
        own.setDisableDeleteMenu(true);
        CommentMenu.showCommentMenu(activity, own);
        assertEquals(Arrays.asList("复制", "查看原文"), titles(shownMenu()));

        own.setDisableDeleteMenu(false);
        CommentMenu.showCommentMenu(activity, own);
        assertEquals(Arrays.asList("复制", "查看原文", "删除"), titles(shownMenu()));
        click(shownMenu(), "删除");
        // Delete first shows a confirmation, and only its positive button goes on to the server.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The broadcast comes after the server delete, so the wait also covers that request.
        waitUntil(() -> !deleted.isEmpty());

        assertEquals(21L, deleted.get(0).getLongExtra("__comment_id__", 0));
        assertEquals(5L, deleted.get(0).getLongExtra("__comment_topic_id__", 0));
        // Only 22 remains, which shows the delete removed 21 and nothing else.
        List<Object> left = server.server().list("community.comments");
        assertEquals(1, left.size());
        assertEquals(22L, ((Number) ((Map<?, ?>) left.get(0)).get("commentId")).longValue());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    @Test
    public void reportSendsTheChosenReasonAndSignedOutAsksForLogin() throws Exception {
        keep(31);
        login("me");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentMenu.showCommentMenu(activity, reply(31, "u7", "小王", "买吗", 0, 1));
        click(shownMenu(), "举报");
        ListDialog reasons = shownMenu();
        // Choosing report opens a second ListDialog with the reasons.
        assertEquals("选择举报类型", reasons.getTitle());
        click(reasons, "广告、骚扰信息");
        final List<Object> reports = server.server().list("communityrest.reports");
        waitUntil(() -> !reports.isEmpty());
        // The server receives the comment id as a string, together with the chosen reason's text.
        assertEquals("31", ((Map<?, ?>) reports.get(0)).get("commentId"));
        assertEquals("广告、骚扰信息", ((Map<?, ?>) reports.get(0)).get("reason"));

        // When signed out, report starts a login page whose "__from__" extra is "举报回复" instead of
        // opening the reasons.
        AccountManager.getInstance().logout();
        CommentMenu.showCommentMenu(activity, reply(31, "u7", "小王", "买吗", 0, 1));
        click(shownMenu(), "举报");
        assertEquals("举报回复", shadowOf(activity).getNextStartedActivity().getStringExtra("__from__"));
    }
}
