/*
 * Opens EditFeedbackActivity with an other_info extra and submits through its button, first with
 * nothing typed and then with text. The test reads the server's feedback list to check the posted
 * content and the other_info passed along. waitUntil polls until the screen finishes, because the
 * send completes asynchronously.
 */
package cn.callalin.android.feedback;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.callalin.android.account.R;
import cn.callalin.android.core.config.CallalinApplication;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * A feedback written on the screen the violation page opens goes to the feedback service with the
 * violation it is about; an empty one stays on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class EditFeedbackActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aFeedbackIsSentWithWhatItIsAbout() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFeedbackActivity.class)
                .putExtra("other_info", "{\"carno\":\"京A12345\"}");
        final EditFeedbackActivity screen = Robolectric.buildActivity(EditFeedbackActivity.class, intent).setup().get();

        // With nothing typed, the screen shows a toast and stays open.
        screen.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.feedback_content)).setText("  罚款金额不对  ");
        screen.findViewById(R.id.feedback_submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The first entry in the server's feedback list is the posted feedback, read as a JSON
        // object.
        JSONObject sent = (JSONObject) stub.server().list("feedback").get(0);
        assertEquals("罚款金额不对", sent.getString("content"));
        // other_info is passed through unchanged under the name otherInfo.
        assertEquals("{\"carno\":\"京A12345\"}", sent.getString("otherInfo"));
        assertTrue(screen.isFinishing());
    }
}
