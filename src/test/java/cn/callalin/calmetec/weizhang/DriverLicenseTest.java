/*
 * Exercises the driver licence screens against a stub server that holds licences with their
 * archive numbers and scores, and logs every score query. Licences are kept locally through
 * LicenseStorage. The list page queries a score for each kept licence when it opens and on a pull,
 * starts no query while one is flagged as running, and hands over to the add page when nothing is
 * kept. The add page offers a manual form and a photo tab, whose recognition result comes from a
 * static on TakeLicenseFragment. Pages are reached through their own launch methods, and
 * worker-thread queries are awaited with TicketTestSupport.
 */
package cn.callalin.calmetec.weizhang;

import static cn.callalin.calmetec.ticket.TicketTestSupport.lastToast;
import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.callalin.takepicture.TakeLicenseFragment;
import com.callalin.takepicture.api.ParseDriverLicenseData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.license.AddDriverLicenseFragment;
import app.license.LicenseInfoFragment;
import app.license.QueryScoreRefreshHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.activity.AddDriverLicenseActivity;
import cn.callalin.calmetec.weizhang.activity.DriverLicenseActivity;
import cn.callalin.calmetec.weizhang.activity.QueryScoreListActivity;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import stubserver.StubServerRule;
import storage.LicenseStorage;

/**
 * Driver licence score query: adding a licence by hand or from a recognised photo, the score list
 * and its refresh, and deleting licences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DriverLicenseTest {

    private static final String NUMBER_1 = "110105199003071239";
    private static final String NUMBER_2 = "440304198511204567";

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void tearDown() {
        // Clears the static recognition result so a later test's photo clicks fail again instead
        // of reusing it.
        TakeLicenseFragment.setRecognizedData(null);
    }

    /**
     * Adds a licence row to the stub server. A kept licence whose archive number differs from the
     * row holding its licence number gets a refusal instead of a score, as the refused-licence
     * test shows.
     */
    private void serverKnows(String number, String archive, int score) {
        JSONObject license = new JSONObject();
        license.put("licenseNumber", number);
        license.put("archiveNumber", archive);
        license.put("score", score);
        server.server().list("drivingLicenses").add(license);
    }

    /**
     * Saves a licence straight into local storage, as if it had been added earlier, with no score.
     */
    private static DrivingLicenseEntity keep(String name, String number, String archive) {
        DrivingLicenseEntity license = new DrivingLicenseEntity();
        license.setName(name);
        license.setLicenseNumber(number);
        license.setArchiveNumber(archive);
        new LicenseStorage().save(license);
        return license;
    }

    /**
     * Asserts the intent targets the expected page before building that page through create, start
     * and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The licence form sits either directly in the activity or one level down in a fragment's
     * child manager. Deeper nesting is not searched and ends in an AssertionError.
     */
    private static LicenseInfoFragment form(android.support.v4.app.FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LicenseInfoFragment) {
                return (LicenseInfoFragment) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof LicenseInfoFragment) {
                    return (LicenseInfoFragment) child;
                }
            }
        }
        throw new AssertionError("no licence form");
    }

    private static AddDriverLicenseFragment tabs(AddDriverLicenseActivity activity) {
        // The add page's tab host is the fragment held in the add_license_content container.
        return (AddDriverLicenseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.add_license_content);
    }

    private static String scoreOfRow(ListView list, int row) {
        // The list has to have a size before it builds rows, so it is measured at exactly 1080 by
        // 1920 and laid out. getView with a null convert view then builds a fresh row, and the
        // row's name and score texts are joined with a single space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.license_item_name)).getText() + " "
                + ((TextView) view.findViewById(R.id.license_item_score)).getText();
    }

    @Test
    public void addsALicenceByHandAndListsItsScore() throws Exception {
        // The server knows both licences, but only the second is kept locally before the list
        // opens.
        serverKnows(NUMBER_1, "110100123456", 3);
        serverKnows(NUMBER_2, "440300654321", 6);
        keep("李四", NUMBER_2, "440300654321");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QueryScoreListActivity.launch(host);
        QueryScoreListActivity list = open(QueryScoreListActivity.class, shadowOf(host).getNextStartedActivity());
        list.findViewById(R.id.query_score_add).performClick();
        // Idling after each step lets the queued clicks and fragment transactions finish before
        // the next assertion.
        idle();
        AddDriverLicenseActivity add = open(AddDriverLicenseActivity.class, shadowOf(list).getNextStartedActivity());
        idle();

        LicenseInfoFragment form = form(add);
        View view = form.getView();
        // Saving an empty form is refused at the name check, and storage still holds only the one
        // licence kept earlier.
        view.findViewById(R.id.license_info_save).performClick();
        idle();
        assertEquals("请输入驾驶人姓名", lastToast());
        assertEquals(1, new LicenseStorage().getAll().size());

        ((EditText) view.findViewById(R.id.license_info_name)).setText("张三");
        ((EditText) view.findViewById(R.id.license_info_number)).setText(NUMBER_1);
        // The archive number is entered through a dialog rather than typed into the field. The
        // dialog's EditText is found by walking its decor view.
        view.findViewById(R.id.license_info_archive).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) findEditText((ViewGroup) dialog.getWindow().getDecorView());
        input.setText("110100123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("110100123456", ((TextView) view.findViewById(R.id.license_info_archive)).getText().toString());
        view.findViewById(R.id.license_info_save).performClick();
        idle();

        // The new licence is stored after the one already kept. The add page finishes and starts
        // the list again.
        List<DrivingLicenseEntity> kept = new LicenseStorage().getAll();
        assertEquals(2, kept.size());
        assertEquals("张三", kept.get(1).getName());
        assertTrue(add.isFinishing());
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(QueryScoreListActivity.class.getName(), back.getComponent().getClassName());

        final QueryScoreListActivity shown = open(QueryScoreListActivity.class, back);
        final ListView rows = (ListView) shown.findViewById(R.id.query_score_list);
        // The list queries the server on a worker thread. The wait ends once both rows exist, the
        // first row is no longer unqueried and no refresh is running. The newly added licence
        // shows first, even though storage holds it second.
        waitUntil(() -> rows.getAdapter().getCount() == 2 && !scoreOfRow(rows, 0).endsWith("未查询")
                && !QueryScoreListActivity.isRefreshing(shown));
        assertEquals("张三 已扣3分", scoreOfRow(rows, 0));
        assertEquals("李四 已扣6分", scoreOfRow(rows, 1));
    }

    private static void idle() {
        // Runs whatever is queued on the main looper. Used where no worker-thread result is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first EditText under a view group; returns null when there is
     * none.
     */
    private static View findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRefusedLicenceStopsTheQueryWithTheServersMessage() throws Exception {
        serverKnows(NUMBER_1, "110100123456", 3);
        // Kept with an archive number that differs from the one the server holds for this licence
        // number, so the score query is refused.
        keep("张三", NUMBER_1, "999999999999");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QueryScoreListActivity.launch(host);
        final QueryScoreListActivity list = open(QueryScoreListActivity.class, shadowOf(host).getNextStartedActivity());
        waitUntil(() -> !QueryScoreListActivity.isRefreshing(list));
        // The server's refusal text appears as a toast, the row stays unqueried and no score is
        // stored.
        assertEquals("驾驶证号与档案编号不符", lastToast());
        ListView rows = (ListView) list.findViewById(R.id.query_score_list);
        assertEquals("张三 未查询", scoreOfRow(rows, 0));
        assertNull(new LicenseStorage().getAll().get(0).getScore());
    }

    @Test
    public void aPullQueriesAgainButNotWhileAQueryRuns() throws Exception {
        serverKnows(NUMBER_1, "110100123456", 3);
        keep("张三", NUMBER_1, "110100123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QueryScoreListActivity.launch(host);
        final QueryScoreListActivity list = open(QueryScoreListActivity.class, shadowOf(host).getNextStartedActivity());
        final ListView rows = (ListView) list.findViewById(R.id.query_score_list);
        waitUntil(() -> !QueryScoreListActivity.isRefreshing(list) && scoreOfRow(rows, 0).endsWith("已扣3分"));
        // The stub server logs each score query in this list; exactly one ran when the page
        // opened.
        final List<Object> queries = server.server().list("licenseScoreQueries");
        assertEquals(1, queries.size());

        ((JSONObject) server.server().list("drivingLicenses").get(0)).put("score", 5);
        // The refresh handler is driven by hand, and null is passed to onRefreshBegin in place of
        // the pull frame.
        QueryScoreRefreshHandler pull = new QueryScoreRefreshHandler(list);
        // With the refreshing flag already set, a pull starts no query: after idling and a 200 ms
        // sleep the log still holds one entry.
        QueryScoreListActivity.setRefreshing(list, true);
        pull.onRefreshBegin(null);
        idle();
        Thread.sleep(200);
        idle();
        assertEquals(1, queries.size());

        // Clearing the flag lets the next pull query again. It ends with two logged queries and
        // the new score of 5.
        QueryScoreListActivity.setRefreshing(list, false);
        pull.onRefreshBegin(null);
        waitUntil(() -> !QueryScoreListActivity.isRefreshing(list) && queries.size() == 2);
        assertEquals("张三 已扣5分", scoreOfRow(rows, 0));
    }

    @Test
    public void recognitionFailuresHintThenSwitchToManualAndASuccessOpensTheLicence() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QueryScoreListActivity.launch(host);
        // Nothing is kept, so the list finishes at once and starts the add page.
        QueryScoreListActivity empty = Robolectric.buildActivity(QueryScoreListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(empty.isFinishing());
        AddDriverLicenseActivity add = open(AddDriverLicenseActivity.class, shadowOf(empty).getNextStartedActivity());
        idle();
        AddDriverLicenseFragment tabs = tabs(add);

        // Picking the photo tab moves the pager to page 1 and selects that tab.
        add.findViewById(R.id.add_license_tab_photo).performClick();

        idle();
        assertEquals(1, tabs.tabPager.getCurrentItem());
        assertTrue(add.findViewById(R.id.add_license_tab_photo).isSelected());
        // In the photo page, child 0 is the take-picture view and child 2 is the hint text.
        TakeLicenseFragment photo = (TakeLicenseFragment) tabs.pagerAdapter.getFragment(1);
        ViewGroup page = (ViewGroup) photo.getView();
        View takePicture = page.getChildAt(0);
        TextView hint = (TextView) page.getChildAt(2);

        // With no recognition result set, each click counts a failure. The first only counts, the
        // second shows the hint, and the third switches to the manual tab and resets both the
        // count and the hint.
        takePicture.performClick();

        idle();
        assertEquals(1, tabs.getFailCount());
        assertEquals("", hint.getText().toString());
        takePicture.performClick();
        idle();
        assertEquals("识别失败,请手动输入驾照信息", hint.getText().toString());
        takePicture.performClick();
        idle();
        assertEquals(0, tabs.tabPager.getCurrentItem());
        assertTrue(add.findViewById(R.id.add_license_tab_manual).isSelected());
        assertEquals(0, tabs.getFailCount());
        assertEquals("", hint.getText().toString());

        // A recognition result with a name, a number and a first-issue date, but no archive
        // number.
        ParseDriverLicenseData data = new ParseDriverLicenseData();
        data.setName("王五");
        data.setLicenseNumber(NUMBER_1);
        data.setFirstIssueDate("2010-05-01");
        TakeLicenseFragment.setRecognizedData(data);
        // A successful recognition saves the licence and closes the add page. It then opens the
        // licence for editing, with the recognised fields filled and the archive field left empty.
        takePicture.performClick();
        idle();

        List<DrivingLicenseEntity> kept = new LicenseStorage().getAll();
        assertEquals(1, kept.size());
        assertEquals("王五", kept.get(0).getName());
        assertTrue(add.isFinishing());
        DriverLicenseActivity edit = open(DriverLicenseActivity.class, shadowOf(add).getNextStartedActivity());
        idle();
        View form = form(edit).getView();
        assertEquals(NUMBER_1, ((TextView) form.findViewById(R.id.license_info_number)).getText().toString());
        assertEquals("2010-05-01", ((TextView) form.findViewById(R.id.license_info_date)).getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.license_info_archive)).getText().toString());
    }

    @Test
    public void deletingLicencesUpdatesTheListAndClosesItWhenNoneRemain() throws Exception {
        // The server knows neither licence, so both rows stay unqueried throughout.
        keep("张三", NUMBER_1, "110100123456");
        keep("李四", NUMBER_2, "440300654321");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QueryScoreListActivity.launch(host);
        final QueryScoreListActivity list = open(QueryScoreListActivity.class, shadowOf(host).getNextStartedActivity());
        waitUntil(() -> !QueryScoreListActivity.isRefreshing(list));
        ListView rows = (ListView) list.findViewById(R.id.query_score_list);

        // Runs twice, with left = 1 then 0. Each pass opens row 0, cancels one delete and then
        // confirms another.
        for (int left = 1; left >= 0; left--) {
            rows.performItemClick(null, 0, 0);
            idle();
            DriverLicenseActivity edit = open(DriverLicenseActivity.class, shadowOf(list).getNextStartedActivity());
            edit.findViewById(R.id.driver_license_delete).performClick();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The negative button keeps the licence, so storage still holds left + 1.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertEquals(left + 1, new LicenseStorage().getAll().size());
            edit.findViewById(R.id.driver_license_delete).performClick();
            idle();
            // Confirming deletes the licence and closes the edit page. The list itself closes only
            // once none remain.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(edit.isFinishing());
            assertEquals(left, new LicenseStorage().getAll().size());
            assertEquals(left == 0, list.isFinishing());
            if (left > 0) {
                // Row 0 held the licence kept second, so after the first delete the remaining row
                // is the one kept first.
                assertEquals("张三 未查询", scoreOfRow(rows, 0));
                assertEquals(left, rows.getAdapter().getCount());
            }
        }
    }
}
