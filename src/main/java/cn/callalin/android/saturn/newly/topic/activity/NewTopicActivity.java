/*
 * Screen for writing a new topic. start packs an optional NewTopicParams into the intent; onCreate
 * reads it back and hands it to a NewTopicFragment under the same key. A publish button in the
 * title bar calls the fragment's publish, and key presses go to the fragment. readParams must run
 * before the fragment is created, because the fragment's arguments come from params.
 */
package cn.callalin.android.saturn.newly.topic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.topic.fragment.NewTopicFragment;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * @Description 新发帖页面
 */
public class NewTopicActivity extends BaseTitleActivity {

    private NewTopicParams params;
    private NewTopicFragment topicFragment;

    public static void start(Context context, NewTopicParams params) {
        Intent intent = new Intent(context, NewTopicActivity.class);
        // A context that is not an activity has no task to launch into, so NEW_TASK is required
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With null params the extra is absent, and the fragment gets an empty Bundle.
        if (params != null) {
            intent.putExtra("new_topic_params", params);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readParams();
        initTitleBar();

        Bundle args = new Bundle();
        if (params != null) {
            args.putSerializable("new_topic_params", params);
        }
        // Assigned in onCreate, before any click can reach the publish button's listener, which
        // uses topicFragment.
        topicFragment = (NewTopicFragment) Fragment.instantiate(this, NewTopicFragment.class.getName(), args);
        replaceFragment(topicFragment);
    }

    private void readParams() {
        if (getIntent() != null) {
            params = (NewTopicParams) getIntent().getSerializableExtra("new_topic_params");
        }
    }

    private void initTitleBar() {
        TextView rightBtn = (TextView) ViewUtils.inflate(this, R.layout.saturn__new_topic_publish_button);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // publish is called first, then the statistics event is recorded on every click,
                // whatever publish does.
                topicFragment.publish();

                //点击发帖-点击发布事件统计
                if (params != null) {
                    // Only the normal and ask entry types record an event; any other type records
                    // nothing.
                    switch (params.entryType) {
                        case NewTopicParams.ENTRY_TYPE_NORMAL:
                            DisplayUtils.onEvent("点击发帖－点击话题－点击发帖发布");
                            break;
                        case NewTopicParams.ENTRY_TYPE_ASK:
                            DisplayUtils.onEvent("点击发帖－点击提问－点击发帖发布");
                            break;
                    }
                }
            }
        });
        rightBtn.setGravity(Gravity.CENTER_VERTICAL);
        getTitleView().addRightView(rightBtn, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the fragment exists, its result replaces the default handling for every key, Back
        // included.
        if (topicFragment != null) {
            return topicFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.saturn__new_topic);
    }
}
