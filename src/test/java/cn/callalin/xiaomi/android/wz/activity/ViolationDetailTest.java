/*
 * Seeds the stub server with violation records and place comments, then opens the two place
 * screens with the Bundle extras their callers use. The fields filled from the passed entity are
 * checked straight after setup, and the server-loaded parts are checked after polling. The record
 * and comment helpers write straight into the server's named lists, so each test adds its data
 * before the activity is built. Loaded content is awaited with waitUntil on the activity's adapter
 * fields and on the number of comment rows inside MCCommentView. The Before/After pair brackets
 * every test with the view-animation switch.
 */
package cn.callalin.xiaomi.android.wz.activity;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.comment.view.MCCommentView;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import stubserver.StubServerRule;

/**
 * The violation detail page and the violation spot page, as the violation list and the spot board
 * open them: what happened at the place and the place's comments (community's MCCommentView).
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationDetailTest {

    /**
     * Provides the stub server whose named lists the helpers fill and the screens read.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The comment widget's header spinner turns for ever (repeatCount -1). Robolectric's own stand-in
     * for View.startAnimation steps every started animation on each frame, drawn or not, so the main
     * looper never idles; the platform's way steps it only while the view is drawn.
     */
    @Before
    public void realViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void reset() {
        // The switch is static, so it is turned back off after each test to keep it from carrying
        // into later tests in the same runner.
        ShadowView.setUseRealViewAnimations(false);
    }

    /**
     * Adds one violation record to "weizhang_records" with the city code fixed at 110000. Records
     * sharing a token belong to one place.
     */
    private JSONObject record(String token, String carno, String address, String reason) {
        JSONObject r = new JSONObject();
        r.put("token", token);
        r.put("carno", carno);
        r.put("cityCode", "110000");
        r.put("address", address);
        r.put("reason", reason);
        server.server().list("weizhang_records").add(r);
        return r;
    }

    private void comment(String topic, String content) {
        JSONObject c = new JSONObject();
        // Ids run 1, 2, 3 from the list's size before the add, so each comment in one test gets a
        // distinct id.
        c.put("commentId", server.server().list("community.placeComments").size() + 1);
        c.put("placeToken", "YOUR_COMMENT_APP_ID");
        // topic holds the place token the comment belongs to. A place screen shows only matching
        // comments, e.g. place-1 gets two of the three seeded here.
        c.put("topic", topic);
        c.put("content", content);
        c.put("nickName", "老司机");
        // Send time is the current clock, so comments added in sequence carry non-decreasing
        // times.
        c.put("sendTime", System.currentTimeMillis());
        server.server().list("community.placeComments").add(c);
    }

    private static int comments(MCCommentView view) {
        // Child 1 of MCCommentView is taken as its ListView. Header and footer rows are subtracted
        // so only comment rows count, e.g. an adapter count of 4 with one header and one footer
        // gives 2.
        ListView list = (ListView) view.getChildAt(1);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void violationPageShowsTheRecordThePlaceAndItsComments() throws Exception {
        // Three records at place-1 from three different cars: two for 闯红灯 and one for 违停.
        record("place-1", "京A12345", "长安街东单路口", "闯红灯");
        record("place-1", "京C88888", "长安街东单路口", "闯红灯");
        record("place-1", "京C77777", "长安街东单路口", "违停");
        comment("place-1", "这里经常堵车");
        comment("place-1", "红灯很短");
        comment("place-2", "别处");

        // The entity passed in carries what the top of the page shows without a server call:
        // address, reason, fine and score.
        WeizhangRecordEntity record = new WeizhangRecordEntity();
        record.setToken("place-1");
        record.setAddress("长安街东单路口");
        record.setTime("2026-12-01 08:30");
        record.setReason("闯红灯");
        record.setFine(200);
        record.setScore(6);
        Bundle bundle = new Bundle();
        bundle.putInt("weizhang_type", 0);
        bundle.putSerializable("weizhang_record", record);
        // The record goes under "weizhang_record", with weizhang_type 0, inside a Bundle stored as
        // the "bundle" extra.
        final ViolationInfoActivity activity = Robolectric.buildActivity(ViolationInfoActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();

        assertEquals("长安街东单路口", ((TextView) activity.findViewById(R.id.vinfo_tv_address)).getText().toString());
        assertEquals("闯红灯", ((TextView) activity.findViewById(R.id.vinfo_tv_weizhang_rules)).getText().toString());
        // contains is used because the fine and score texts hold more than the number and its
        // unit.
        assertTrue(((TextView) activity.findViewById(R.id.violation_info_tv_forfeit)).getText().toString().contains("200元"));
        assertTrue(((TextView) activity.findViewById(R.id.violation_info_tv_score_cut)).getText().toString().contains("6分"));

        // Both the violation-type adapter and the comments come from the server, so the test polls
        // until both are in. Two comment rows match place-1, and the place-2 comment is left out.
        waitUntil(() -> activity.violationTypeAdapter != null && comments(activity.commentView) == 2);
        // Two types, 闯红灯 and 违停, come from the three place-1 records. The count of 3 matches those
        // three records, each from a different car.
        assertEquals(2, activity.violationTypeAdapter.getCount());
        assertEquals("3", activity.cheyouCountText.getText().toString());
    }

    @Test
    public void spotPageShowsThePlaceAndTakesAComment() throws Exception {
        // A static setting, set to the spot's city before the page is built; it stays set for
        // later tests in the same runner.
        WzConfig.currentCityCode = "110000";
        record("spot-9", "京C88888", "西二环复兴门桥", "超速");
        record("spot-9", "京C77777", "西二环复兴门桥", "违停");
        comment("spot-9", "限速60");

        CityRankEntity spot = new CityRankEntity();
        spot.setToken("spot-9");
        spot.setCityCode("110000");
        spot.setAddress("西二环复兴门桥");
        spot.setRank(1);
        spot.setFine(150);
        spot.setScore(3);
        spot.setWeizhangCount(2);
        spot.setVehicleCount(2);
        Bundle bundle = new Bundle();
        // The spot entity goes under "rank_city", with type_address_info 0, inside the same
        // "bundle" extra the detail page uses.
        bundle.putSerializable("rank_city", spot);
        bundle.putInt("type_address_info", 0);
        final AddressInfoActivity activity = Robolectric.buildActivity(AddressInfoActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();

        assertEquals("西二环复兴门桥", ((TextView) activity.findViewById(R.id.view_rank_city_tv_address)).getText().toString());
        // The fine is shown with 元 appended, so 150 becomes "150元".
        assertEquals("150元", ((TextView) activity.findViewById(R.id.view_rank_city_tv_fine)).getText().toString());
        waitUntil(() -> activity.violationAdapter != null && comments(activity.commentView) == 1);
        // Two rows, from the two spot-9 records.
        assertEquals(2, activity.violationAdapter.getCount());

        // Blank text is refused; a real one goes to the place's thread.
        EditText input = (EditText) activity.findViewById(R.id.view_input_dt_content);
        // Whitespace-only input is refused with a toast.
        input.setText("   ");
        activity.findViewById(R.id.view_input_btn_submit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("早上测速");
        activity.findViewById(R.id.view_input_btn_submit).performClick();
        // The posted comment reaches the server asynchronously, so the test polls for the second
        // row; by then the input has been cleared.
        waitUntil(() -> comments(activity.commentView) == 2);
        assertEquals("", input.getText().toString());
    }
}
