/*
 * The report form is opened through TopicPublisher for topic type 110, which starts
 * FragmentContainerActivity holding PublishReportFragment, and is driven with the fill, pick and
 * uploaded helpers. A full form with an uploaded picture, sent by a signed-in user, closes the
 * page. Its topic then lands on the stub server with the report as extraData, and the draft under
 * entry 6 is removed. A destroyed form writes its text back into that draft and the next form
 * restores it, so each test deletes the draft first.
 */
package cn.callalin.android.saturn.topic.report;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.topic.publish.TopicPublisher;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.saturn.topic.PublishTopicActivityTest;
import cn.callalin.xiaomi.android.XiaomiApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/**
 * A pickup report (提车作业): the publish link of its topic type opens the report form, which
 * refuses a report with an item missing, uploads its pictures and publishes it through the draft
 * service; the form waits for a login, keeps a half-written report as a draft and refuses a
 * picture that did not upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class PublishReportFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * isValid() for type 110 must return true and leave the container's start on the application's
     * queue, with its "__fragment__" extra naming the report fragment. The controller is returned
     * so tests can recreate or destroy the page.
     */
    private static ActivityController<FragmentContainerActivity> open() {
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(new TopicPublisher.TopicPublishBuilder().setTopicType(110).isValid());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishReportFragment.class.getName(), intent.getStringExtra("__fragment__"));
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Fills every item the form checks before submitting; the buy time comes from the date picker
     * that the time field opens.
     */
    private static void fill(Activity page) {
        type(page, R.id.report_car_name, "朗逸 2026款 1.5L");
        type(page, R.id.report_price, "10.5");
        type(page, R.id.report_city, "北京");
        type(page, R.id.report_title, "提车记");
        type(page, R.id.report_content, "今天提车");
        page.findViewById(R.id.report_buy_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button posted to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the add-image picker with one path; whether that file exists decides whether its
     * upload succeeds.
     */
    private static void pick(Activity page, File image) {
        page.findViewById(R.id.report_add_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED, paths));
    }

    private static void uploaded(Activity page) throws Exception {
        // The uploading indicator hides both when an upload succeeds and when it fails, so this
        // wait alone says nothing about the outcome.
        waitUntil(() -> page.findViewById(R.id.report_image_uploading).getVisibility() == View.GONE);
    }

    @Test
    public void aReportWithAPictureIsPublished() throws Exception {
        DraftDb.getInstance().deleteDraftByEntry(6);
        PublishTopicActivityTest.signIn(server, "me", "小明");
        Activity page = open().get();
        page.findViewById(R.id.submit).performClick();
        // An empty form is refused on its first missing item, the car model, and stays open.
        assertEquals("请填写车型", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        fill(page);
        File image = new File(page.getCacheDir(), "report.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        pick(page, image);
        uploaded(page);
        page.findViewById(R.id.submit).performClick();
        assertTrue(page.isFinishing());

        final List<Object> topics = server.server().list("community.topics");
        // Publishing runs through the draft service, so the test waits for both the stored topic
        // and the removal of the entry-6 draft.
        waitUntil(() -> topics.size() == 1 && DraftDb.getInstance().loadDraft(6) == null);
        Map<?, ?> topic = (Map<?, ?>) topics.get(0);
        assertEquals(110, ((Number) topic.get("topicType")).intValue());
        ReportTopicExtraEntity report = ReportTopicExtraEntity.from((String) topic.get("extraData"));
        assertEquals("朗逸 2026款 1.5L", report.getCarName());
        // The price typed as "10.5" comes back as the float 10.5; a delta of 0 demands an exact
        // match.
        assertEquals(10.5f, report.getBareVehiclePrice(), 0);
        assertTrue(report.getBuyTime() > 0);
        assertEquals("今天提车", report.getExperienceContent());
        // The picture in the report points at the URL the stub server gave the upload, not at the
        // local file path.
        assertEquals(server.server().url() + "/saturn/image-1.jpg", report.getImageList().get(0).getImage().getUrl());
    }

    @Test
    public void aPicturePickedWhileThePageIsRecreatedIsShown() throws Exception {
        DraftDb.getInstance().deleteDraftByEntry(6);
        ActivityController<FragmentContainerActivity> controller = open();
        controller.get().findViewById(R.id.report_add_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The page is recreated while the picker is still out, so the result must reach the new
        // instance by the original request code through callOnActivityResult.
        controller.recreate();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(new File(controller.get().getCacheDir(), "report.jpg").getAbsolutePath());
        shadowOf(controller.get()).callOnActivityResult(picker.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED, paths));
        // The picked picture must appear as one child of the new page's image list.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.report_image_list)).getChildCount());
        uploaded(controller.get());
    }

    @Test
    public void aReportWaitsForALoginIsKeptAndRefusesAPictureNotUploaded() throws Exception {
        DraftDb.getInstance().deleteDraftByEntry(6);
        ActivityController<FragmentContainerActivity> controller = open();
        Activity page = controller.get();
        type(page, R.id.report_title, "写了一半");
        page.findViewById(R.id.submit).performClick();
        // Without a sign-in, submit opens the login page and keeps the form open.
        assertEquals(AccountManager.LOGIN_ACTIVITY, shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the form saves the half-written report as the entry-6 draft, which shows up
        // only later, hence the wait.
        waitUntil(() -> DraftDb.getInstance().loadDraft(6) != null);

        final Activity again = open().get();
        // The reopened form restores the kept title from that draft.
        assertEquals("写了一半", ((EditText) again.findViewById(R.id.report_title)).getText().toString());
        // Signs in by reporting a successful login with an empty AuthUser.
        AccountManager.getInstance().onLoginSucceed(new AuthUser());
        fill(again);
        // gone.jpg is never written, so its upload fails.
        pick(again, new File(again.getCacheDir(), "gone.jpg"));
        uploaded(again);
        again.findViewById(R.id.submit).performClick();
        // Submit is refused while a picture has not uploaded, the page stays open, and nothing
        // reaches the server.
        assertEquals("有图片上传失败，请删除后重新添加", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertTrue(server.server().list("community.topics").isEmpty());
    }
}
