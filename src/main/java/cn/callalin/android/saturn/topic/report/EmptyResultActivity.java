/*
 * Works as a pass-through screen. It starts another activity described by its own launch intent,
 * then turns that activity's result into a local broadcast. This lets the caller receive the
 * outcome without having called startActivityForResult itself.
 */
package cn.callalin.android.saturn.topic.report;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.utils.LogUtils;

public class EmptyResultActivity extends CallalinActivity {
    /**
     * Request code read from the launch extras, 0 when absent. It is passed to the started
     * activity and echoed in the broadcast so listeners can match the result.
     */
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clazzName = getIntent().getStringExtra("__request_activity_class__");
        requestCode = getIntent().getIntExtra("__request_activity_request_code__", 0);
        try {
            Intent intent;
            if (clazzName != null) {
                // Class.forName throws for an unknown class name, which lands in the catch below.
                intent = new Intent(EmptyResultActivity.this, Class.forName(clazzName));
            } else {
                // Without a class name the intent has no component, so the target is resolved from
                // the copied action and data alone.
                intent = new Intent();
            }
            intent.setAction(getIntent().getAction());
            intent.putExtras(getIntent());
            intent.setData(getIntent().getData());
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtils.e(e);
            // A failed launch is reported as result code 0 with no data.
            sendResult(0, null);
            finish();
        }
    }

    private void sendResult(int resultCode, Intent data) {
        Intent intent = new Intent();
        intent.setAction("cn.callalin.android_result");
        intent.putExtra("__request_code__", requestCode);
        intent.putExtra("__result_code__", resultCode);
        if (data != null) {
            intent.setData(data.getData());
            intent.putExtras(data);
        }
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored and the activity stays open.
        if (requestCode == this.requestCode) {
            sendResult(resultCode, data);
        }
    }

    @Override
    public String getStatName() {
        return "中转页面";
    }
}
