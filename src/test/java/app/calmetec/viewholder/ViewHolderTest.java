/*
 * Builds bare view trees with the ids the holders look up, then drives ServiceViewHolder and
 * ProtocolViewHolder through their checkboxes and fields. Validation results show as toasts read
 * with ShadowToast, and the phone sign-up goes to a stub server whose recorded rows the test
 * reads.
 */
package app.calmetec.viewholder;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import stubserver.StubServerRule;

/**
 * The car form's reminder section (the phone is asked for only while reminders are wanted, and
 * must be a mobile number) and the agreement box (unchecking it shows the hint).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ViewHolderTest {

    /**
     * Runs the stub server for each test; submitted sign-ups land in its "remindPhones" list.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Sets the id before adding, so a holder's findViewById finds the view; the view comes back
     * with its own type for later use.
     */
    private static <T extends View> T add(LinearLayout root, T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void theReminderPhoneIsCheckedAndSent() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LinearLayout root = new LinearLayout(activity);
        add(root, new RelativeLayout(activity), R.id.rl_service_notification);
        RelativeLayout phoneLayout = add(root, new RelativeLayout(activity), R.id.rl_service_phone_number);
        CheckBox notification = add(root, new CheckBox(activity), R.id.cb_service_notification);
        EditText phone = add(root, new EditText(activity), R.id.et_service_phone_number);
        ServiceViewHolder holder = new ServiceViewHolder(root);
        holder.init(true);

        notification.setChecked(true);
        assertEquals(View.VISIBLE, phoneLayout.getVisibility());
        // With reminders wanted, an empty phone fails with the empty-phone toast, five digits fail
        // with the wrong-number toast, and an eleven-digit mobile number passes.
        assertFalse(holder.validate());
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        assertFalse(holder.validate());
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        assertTrue(holder.validate());

        // The sign-up is sent off the test thread, so waitUntil polls until the server has one
        // row; the car number arrives as carNo.
        holder.submitPhone("110000", "京A12345");
        waitUntil(() -> !server.server().list("remindPhones").isEmpty());
        JSONObject signUp = (JSONObject) server.server().list("remindPhones").get(0);
        assertEquals("京A12345", signUp.getString("carNo"));

        // Without reminders no phone is needed.
        notification.setChecked(false);
        assertEquals(View.GONE, phoneLayout.getVisibility());
        phone.setText("");
        assertTrue(holder.validate());
    }

    @Test
    public void uncheckingTheAgreementShowsTheHint() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LinearLayout root = new LinearLayout(activity);
        TextView hint = add(root, new TextView(activity), R.id.tv_user_protocol_hint);
        hint.setVisibility(View.GONE);
        CheckBox agree = add(root, new CheckBox(activity), R.id.cb_user_protocol);
        TextView text = add(root, new TextView(activity), R.id.tv_user_protocol);
        // ProtocolViewHolder is given the activity, so the tree is set as its content view first.
        activity.setContentView(root);

        ProtocolViewHolder holder = new ProtocolViewHolder(activity);
        // The box starts checked with the hint hidden and the agreement text filled in by the
        // holder; unchecking it shows the hint.
        assertEquals(Boolean.TRUE, holder.isChecked());
        assertEquals("《用户使用协议》和《隐私政策》", text.getText().toString());
        assertEquals(View.GONE, hint.getVisibility());
        agree.setChecked(false);
        assertEquals(View.VISIBLE, hint.getVisibility());
    }
}
