/*
 * Drives PublishTopicActivity under Robolectric against the StubServerRule server, whose named
 * lists ("users", "community.clubs", "community.topics", "community.coins") the tests seed
 * beforehand and read afterwards. The editor is reached by calling TopicPublisher.publish and then
 * building the activity from the intent that call started. signIn and publishedTopic are public
 * and static so that TopicDetailActivityTest can reuse them. signIn has to run before any action
 * that needs an account, and publishedTopic only after the publish tap. Asynchronous work is
 * awaited with waitUntil polls, several of which idle the main looper themselves so that posted
 * callbacks get to run.
 */
package cn.callalin.android.saturn.topic;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import app.util.PermissionUtils;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.ClubController;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.topic.comment.CommentAdapter;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivityTest;
import cn.callalin.android.saturn.topic.detail.TopicDetailView;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.StubServerRule;

/**
 * Publishing a topic: TopicPublisher opens the editor for a club, a topic with neither title nor
 * text is refused, a written one with a tag of the club and a picture is published and shows in
 * the club's list and opens with the signed-in user as its author and the picture the server keeps;
 * an ask the user's coins can't pay for closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PublishTopicActivityTest {

    /**
     * A rule field, so each test gets the server that the lists below are read from and written
     * to.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * publish takes no Context, so the started intent is read back through Robolectric's record of
     * started activities. The host activity built first gives that record a shadow to read it
     * through. The caller builds the editor from the returned intent.
     */
    private static Intent open(PublishTopicActivity.PublishTopicParams params) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicPublisher.publish(params);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Clicks the first child of the navigation bar's right panel, which these tests use as the
     * publish button.
     */
    private static void tapPublish(PublishTopicActivity editor) {
        ((NavigationBarLayout) editor.findViewById(R.id.navigation_bar)).getRightPanel().getChildAt(0).performClick();
    }

    /** Signs in a user the stand-in server knows, as the account's login leaves one ("users", with its token). */
    public static void signIn(StubServerRule server, String id, String nickname) {
        JSONObject user = new JSONObject();
        user.put("callalinId", id);
        user.put("nickname", nickname);
        // The token is derived from the id ("token-me" for "me"), so each signed-in user carries a
        // distinct token.
        user.put("authToken", "token-" + id);
        // The user is added to the server's "users" list before the login call. That way the
        // server already knows the account when the signed-in client sends its first request.
        server.server().list("users").add(user);
        AccountManager.getInstance().onLoginSucceed(user.toJavaObject(AuthUser.class));
    }

    /** The one topic the stand-in server got, once the editor has said it is published. */
    public static Map<?, ?> publishedTopic(StubServerRule server) throws Exception {
        // The live list is taken once, and the poll below reads its size on every call as the
        // server appends to it.
        final List<Object> topics = server.server().list("community.topics");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring both the single topic and the success toast means the editor has
                // finished its publish flow, not just sent the request.
                return topics.size() == 1 && "发表成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Safe to index 0 only because the wait above required exactly one topic.
        return (Map<?, ?>) topics.get(0);
    }

    @Test
    public void aTopicWithATagIsPublishedAndShownInItsClub() throws Exception {
        JSONObject club = new JSONObject();
        // The same club id, 3641, is passed to setClubInfo and ClubController below, so the editor
        // and the club list both read this club.
        club.put("clubId", 3641);
        club.put("name", "朗逸车友会");
        JSONArray tags = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            JSONObject tag = new JSONObject();
            // Gives tag ids 71 and 72. Clicking grid position 1 later selects 72, the id asserted
            // on the published topic.
            tag.put("tagId", 70 + i);
            tag.put("labelName", "标签" + i);
            tags.add(tag);
        }
        club.put("tagList", tags);
        server.server().list("community.clubs").add(club);
        signIn(server, "me", "小明");

        PublishTopicActivity.PublishTopicParams params = new PublishTopicActivity.PublishTopicParams(1);
        params.setClubInfo("朗逸车友会", 3641);
        Intent intent = open(params);
        assertEquals(PublishTopicActivity.class.getName(), intent.getComponent().getClassName());
        PublishTopicActivity editor = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();

        // The first tap comes with title and content both empty. The expected outcome is the
        // refusal toast, with the editor still open.
        tapPublish(editor);
        assertEquals("标题和内容不能同时为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // the club's tags come from the server; the second goes on the topic
        final GridView tagGrid = (GridView) editor.findViewById(R.id.tag_grid_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tags arrive asynchronously, so each poll idles the main looper to let the
                // adapter update before counting the grid.
                shadowOf(Looper.getMainLooper()).idle();
                return tagGrid.getCount() == 2;
            }
        });
        // Position 1 with id 1 selects the second tag (tagId 72). The view argument can be null
        // because only the position and id are passed on.
        tagGrid.performItemClick(null, 1, 1);
        // a picture from the picker goes with the topic
        File image = new File(editor.getCacheDir(), "topic.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a 12×9 PNG. The width of 12 is checked at the end, once the picture comes
            // back from the server into the detail page.
            out.write(StubServer.png(12, 9));
        }
        ViewGroup pictures = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.attachmentPanel)).getChildAt(0);
        // Clicks the last child of the first picture row. The next lines expect this to start
        // SelectImageActivity for a result.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        // Hands the editor the picker's answer as if the user chose the file: RESULT_OK with the
        // path list under EXTRA_SELECTED.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED, paths));
        ((EditText) editor.findViewById(R.id.topic_title)).setText("保养心得");
        ((EditText) editor.findViewById(R.id.topic_content)).setText("五千公里换一次机油");
        tapPublish(editor);
        // With title, content, tag and picture set, the second tap is expected to finish the
        // editor and open ChannelDetailActivity.
        assertTrue(editor.isFinishing());
        assertEquals(ChannelDetailActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        Map<?, ?> topic = publishedTopic(server);
        assertEquals(72L, ((Number) topic.get("tagId")).longValue());
        // One entry in imageList shows that the picked file was sent with the topic.
        assertEquals(1, ((List<?>) topic.get("imageList")).size());

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Builds the club's topic list for the same club id. commitNow attaches the fragment
        // synchronously, so getController can be called on the next line.
        CommonFetchMoreFragment list = (CommonFetchMoreFragment) new ClubController(RuntimeEnvironment.getApplication(), 3641).createFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        final CommonFetchMoreController controller = list.getController();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter stays null until the first load, so it is checked before its data
                // list is read.
                return controller.getAdapter() != null && controller.getAdapter().getDataList().size() == 1;
            }
        });
        assertEquals("保养心得", ((cn.callalin.android.saturn.api.data.list.TopicListJsonData) controller.getAdapter().getDataList().get(0)).getTitle());

        // opened, it shows its author and the picture as the server keeps it
        final TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivityTest.launchIntent(((Number) topic.get("topicId")).longValue())).setup().get();
        // The topic's server-assigned topicId, read from the published map, opens the detail page
        // the way a list row would.
        final CommentAdapter shown = TopicDetailActivityTest.commentsOf(detail);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a header row (the topic itself) and for the list to be visible before
                // reading rows from the adapter.
                return shown.getHeadersCount() > 0 && detail.findViewById(R.id.tieba_single_listview).getVisibility() == View.VISIBLE;
            }
        });
        // Position 0 is the topic row. Its author is expected to be the nickname given in signIn.
        assertEquals("小明", TopicDetailActivityTest.authorShown(shown, 0));
        final ImageView picture = (ImageView) ((TopicDetailView) shown.getView(0, null, null)).getTopicViewFrame().bigImageList.getChildAt(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Image loading finishes through posted callbacks, so the main looper is idled
                // until a bitmap drawable is set.
                shadowOf(Looper.getMainLooper()).idle();
                return picture.getDrawable() instanceof BitmapDrawable;
            }
        });
        // A width of 12 matches the PNG written earlier, so the picture shown is the one that was
        // uploaded.
        assertEquals(12, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anAskTheCoinsCantPayForClosesTheEditor() throws Exception {
        // Seeds an earlier topic with type 105 created now, and a "community.coins" entry of 3,
        // before opening the editor with params 5.
        JSONObject earlierAsk = new JSONObject();
        earlierAsk.put("topicId", 1);
        earlierAsk.put("topicType", 105);
        earlierAsk.put("createTime", System.currentTimeMillis());
        server.server().list("community.topics").add(earlierAsk);
        server.server().list("community.coins").add(3);

        final PublishTopicActivity editor = Robolectric.buildActivity(PublishTopicActivity.class,
                open(new PublishTopicActivity.PublishTopicParams(5))).setup().get();
        // The editor finishes on its own after it loads, so the poll idles the main looper until
        // isFinishing turns true.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return editor.isFinishing();
            }
        });
        // The toast is expected to name the 5 coins that are lacking.
        assertEquals("不足5金币，无法发问答帖", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPermissionAnswerReachesTheFragmentThatAsked() {
        PublishTopicActivity editor = Robolectric.buildActivity(PublishTopicActivity.class,
                open(new PublishTopicActivity.PublishTopicParams(1))).setup().get();
        // A one-element array lets the lambda store the result, since a lambda can only capture
        // effectively final locals.
        final PermissionsResult[] heard = new PermissionsResult[1];
        PermissionUtils.requestPermissions(editor, result -> heard[0] = result, Manifest.permission.CAMERA);
        // Runs whatever the request posted to the main looper so that the permission request is
        // actually made before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        // Feeds the grant to the activity with the request code and permissions it asked for, as
        // the system would deliver them.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Passes only if the callback given to PermissionUtils was reached and it reports that
        // every permission was granted.
        assertTrue(heard[0] != null && heard[0].getGrantedAll());
    }
}
