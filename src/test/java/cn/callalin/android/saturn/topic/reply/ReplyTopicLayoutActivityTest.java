/*
 * Every reply starts through launch, where ReplyActivityChooser picks the page class from the
 * topic type: the common type gets ReplyTopicLayoutActivity and the help type gets
 * ReplySelectCarHelpTopicActivity. Each test builds that page from the chosen intent, answers its
 * pickers through the shadow activity and taps send. Sending finishes the page before the comment
 * is published, so the stub server's comment list is polled with waitUntil. Leaving or destroying
 * a page keeps its text, and on the help page its car, for the next page opened on the same topic.
 */
package cn.callalin.android.saturn.topic.reply;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.topic.PublishTopicActivityTest;
import cn.callalin.android.saturn.ui.ReplyTopicLayout;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.select.car.activity.SelectCar;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * Replying from a topic: ReplyActivityChooser opens the reply box for the topic's type, the box
 * keeps its text as a draft and sends it, with its images, through the draft service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ReplyTopicLayoutActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Starts the reply the way a topic page would and returns the intent the chooser produced, so
     * tests can check which page class and extras were picked before building that page.
     */
    private static Intent launch(Activity host, long topicId, int topicType) {
        ReplyActivityChooser.ReplyParams params = new ReplyActivityChooser.ReplyParams(topicId, topicType);
        params.setTitle("回复楼主");
        ReplyActivityChooser.launchReply(host, params);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Both page classes use this content field id, so one helper serves both.
     */
    private static EditText content(Activity reply) {
        return (EditText) reply.findViewById(R.id.saturn__reply_content);
    }

    @Test
    public void aReplyWithAnImageIsPublished() throws Exception {
        PublishTopicActivityTest.signIn(server, "me", "小明");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = launch(host, 7, ReplyTopicTypes.TYPE_COMMON);
        assertEquals(ReplyTopicLayoutActivity.class.getName(), intent.getComponent().getClassName());
        // No comment id is set in the params, and the chooser then writes -1 into
        // "__comment_id__"; a missing extra would read as the 0 default instead.
        assertEquals(-1, intent.getLongExtra("__comment_id__", 0));

        ReplyTopicLayoutActivity reply = Robolectric.buildActivity(ReplyTopicLayoutActivity.class, intent).setup().get();
        ReplyTopicLayout layout = (ReplyTopicLayout) reply.findViewById(R.id.reply);
        // Tapping the image switch with no images opens the picker; its answer becomes an image.
        reply.findViewById(R.id.saturn__reply_image_switch).performClick();
        // The picker is started for a result, so its request intent is kept and answered with
        // receiveResult below.
        ShadowActivity.IntentForResult picker = shadowOf(reply).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The file is really written, so the picked path exists on disk when the layout takes it
        // up as an image.
        File image = new File(reply.getCacheDir(), "reply.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        Intent picked = new Intent().putStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED, paths);
        shadowOf(reply).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // One picked path becomes one entry in the attachment view's upload list.
        assertEquals(1, layout.getImageAttachmentView().getImageUploadDataList().size());

        content(reply).setText("楼主说得对");
        reply.findViewById(R.id.saturn__reply_send).performClick();
        // The page closes on the tap, before the comment is stored, so the server is polled below.
        assertTrue(reply.isFinishing());

        final List<Object> comments = server.server().list("community.comments");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold before reading on: the comment is stored on the server and the
                // success toast has been shown.
                return comments.size() == 1 && "发表成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Map<?, ?> comment = (Map<?, ?>) comments.get(0);
        assertEquals("楼主说得对", comment.get("content"));
        // The topic id comes back from JSON as some Number, so it is compared through longValue()
        // rather than by boxed type.
        assertEquals(7L, ((Number) comment.get("topicId")).longValue());
        // The one picked image goes out with the comment as a one-entry imageList.
        assertEquals(1, ((List<?>) comment.get("imageList")).size());
        // The sent draft is gone, so the next reply starts empty.
        assertNull(DraftDb.getInstance().loadSendReplyTopicDraft(7, 1));
    }

    @Test
    public void anEmptyReplyIsNotSentAndALeftReplyComesBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<ReplyTopicLayoutActivity> controller = Robolectric.buildActivity(ReplyTopicLayoutActivity.class,
                launch(host, 9, ReplyTopicTypes.TYPE_COMMON)).setup();
        ReplyTopicLayoutActivity reply = controller.get();
        // With an empty field the send tap only toasts, and the page stays open.
        reply.findViewById(R.id.saturn__reply_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());

        content(reply).setText("写了一半");
        // Leaving the page by this button finishes it without sending.
        reply.findViewById(R.id.click_finish).performClick();
        assertTrue(reply.isFinishing());
        // The page is driven through pause, stop and destroy so its whole teardown runs before a
        // second page opens on topic 9; the typed text must survive that.
        controller.pause().stop().destroy();

        ReplyTopicLayoutActivity again = Robolectric.buildActivity(ReplyTopicLayoutActivity.class,
                launch(host, 9, ReplyTopicTypes.TYPE_COMMON)).setup().get();
        assertEquals("写了一半", content(again).getText().toString());
        // An empty comment list proves neither the empty send nor leaving the page published
        // anything.
        assertTrue(server.server().list("community.comments").isEmpty());
    }

    @Test
    public void aReplyWithoutParamsCloses() {
        // An intent with no extras at all makes the page toast and finish during setup.
        ReplyTopicLayoutActivity reply = Robolectric.buildActivity(ReplyTopicLayoutActivity.class, new Intent()).setup().get();
        assertEquals("参数不全", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.isFinishing());
    }

    @Test
    public void aHelpTopicIsAnsweredWithACar() throws Exception {
        PublishTopicActivityTest.signIn(server, "me", "小明");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = launch(host, 3, ReplyTopicTypes.TYPE_HELP);
        // The help type routes to the car page instead of the plain reply page.
        assertEquals(ReplySelectCarHelpTopicActivity.class.getName(), intent.getComponent().getClassName());
        ReplySelectCarHelpTopicActivity reply = Robolectric.buildActivity(ReplySelectCarHelpTopicActivity.class, intent).setup().get();
        // The car switch opens the car picker; the car it hands back goes out with the reply.
        reply.findViewById(R.id.saturn__reply_image_switch).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(reply).getNextStartedActivityForResult();
        // On this page the same switch id opens SelectCar rather than the image picker.
        assertEquals(SelectCar.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's answer rides in the "returnResult" extra; the 42 and the car name given
        // here are what the sent comment's extraData must carry back.
        Intent picked = new Intent().putExtra("returnResult",
                new ApReturnedResultItem(1, "大众", 42, "朗逸", "http://127.0.0.1/car/42.jpg", null));
        shadowOf(reply).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        assertEquals("朗逸", ((TextView) reply.findViewById(R.id.saturn__car_info_name)).getText().toString());
        // A car without a word is refused.
        reply.findViewById(R.id.saturn__reply_send).performClick();
        // A picked car alone does not count as content, so this send is refused and the page
        // stays.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());

        content(reply).setText("推荐朗逸");
        reply.findViewById(R.id.saturn__reply_send).performClick();
        final List<Object> comments = server.server().list("community.comments");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.size() == 1;
            }
        });
        Map<?, ?> comment = (Map<?, ?>) comments.get(0);
        assertEquals("推荐朗逸", comment.get("content"));
        // The car goes out as a JSON string in "extraData", which is parsed here into CarForm to
        // check the id and name taken from the picker result.
        CarForm car = JSON.parseObject((String) comment.get("extraData"), CarForm.class);
        assertEquals(42, car.getCarId());
        assertEquals("朗逸", car.getCarName());
    }

    @Test
    public void aCarRemovedFromAKeptReplyIsNotSent() throws Exception {
        PublishTopicActivityTest.signIn(server, "me", "小明");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<ReplySelectCarHelpTopicActivity> controller = Robolectric.buildActivity(
                ReplySelectCarHelpTopicActivity.class, launch(host, 4, ReplyTopicTypes.TYPE_HELP)).setup();
        ReplySelectCarHelpTopicActivity reply = controller.get();
        reply.findViewById(R.id.saturn__reply_image_switch).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(reply).getNextStartedActivityForResult();
        shadowOf(reply).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("returnResult",
                new ApReturnedResultItem(1, "大众", 42, "朗逸", "http://127.0.0.1/car/42.jpg", null)));
        content(reply).setText("推荐朗逸");
        // The page is destroyed with a car and text set but nothing sent, so both must come back
        // on the next page for topic 4.
        controller.pause().stop().destroy();

        // The kept reply comes back with its car; the car is taken off and the reply sent.
        reply = Robolectric.buildActivity(ReplySelectCarHelpTopicActivity.class, launch(host, 4, ReplyTopicTypes.TYPE_HELP)).setup().get();
        // The restored page shows the kept car before anything else is done.
        assertEquals("朗逸", ((TextView) reply.findViewById(R.id.saturn__car_info_name)).getText().toString());
        // Closing the car info takes the car off the reply, while the restored text stays.
        reply.findViewById(R.id.saturn__car_info_close).performClick();
        reply.findViewById(R.id.saturn__reply_send).performClick();
        final List<Object> comments = server.server().list("community.comments");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.size() == 1;
            }
        });
        assertEquals("推荐朗逸", ((Map<?, ?>) comments.get(0)).get("content"));
        // Once the car is closed, no extraData is sent, although the kept draft had a car.
        assertNull(((Map<?, ?>) comments.get(0)).get("extraData"));
    }
}
