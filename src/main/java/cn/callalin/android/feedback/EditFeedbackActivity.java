/*
 * A screen whose submit button sends the trimmed text, plus an optional other_info intent extra,
 * to the feedback API on a background task. The result is then reported in a toast on the UI
 * thread. Empty input stops before any request is made. Only a successful send closes the screen,
 * so a failed one leaves the text in place for another try.
 */
package cn.callalin.android.feedback;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.android.account.R;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a feedback to the feedback service: the text typed here, with the "other_info" the
 * opening screen hands over (e.g. the violation it is about).
 */
public class EditFeedbackActivity extends BaseActivity {

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_edit);
        setTitle(R.string.feedback_title);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        final String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Read here on the UI thread so that the background task only touches final locals.
        final String otherInfo = getIntent().getStringExtra("other_info");
        AppConfig.execute(() -> {
            boolean sent;
            try {
                new FeedbackApi().send(content, otherInfo);
                sent = true;
            } catch (Exception e) {
                sent = false;
            }
            // A final copy is needed because the UI lambda can only capture effectively final
            // locals, and sent is assigned twice.
            final boolean done = sent;
            runOnUiThread(() -> {
                Toast.makeText(this, done ? R.string.feedback_sent : R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                if (done) {
                    finish();
                }
            });
        });
    }

    @Override
    public String getStatName() {
        return "意见反馈";
    }

    static class FeedbackApi extends BaseApi {

        void send(String content, String otherInfo) throws Exception {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("content", content));
            // With no other_info extra, the field is left out of the form rather than sent empty.
            if (otherInfo != null) {
                params.add(new NameValuePair("otherInfo", otherInfo));
            }
            httpPost("/api/open/feedback/create.htm", params);
        }

        @Override
        protected String getApiHost() {
            return "http://feedback.service.example";
        }

        @Override
        protected String getSignKey() {
            return "";
        }
    }
}
