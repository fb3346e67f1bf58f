/*
 * Full-screen host for the comment list. launch packs a title, app key and token into the intent,
 * and onCreate builds an MCCommentView and hands those three values to it.
 */
package cn.callalin.android.comment.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.comment.view.MCCommentView;

/**
 * All comments of a topic, in the comment widget's list.
 */
public class CommentListActivity extends Activity {

    private static final String EXTRA_APP_KEY = "app_key";
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_TITLE = "title";

    public static void launch(Context context, String title, String appKey, String token) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_TOKEN, token);
        // Starting an activity from a context that is not an activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MCCommentView commentView = new MCCommentView(this);
        setContentView(commentView);
        // Extras are passed in the order title, app key, token; a missing extra arrives as null.
        commentView.initialize2(getIntent().getStringExtra(EXTRA_TITLE), getIntent().getStringExtra(EXTRA_APP_KEY),
                getIntent().getStringExtra(EXTRA_TOKEN));
    }
}
