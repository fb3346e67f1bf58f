/*
 * Sets or clears the recommendation on one article, behind a dim, nearly transparent window.
 * onCreate reads the article id and the target state from the intent, registers a local
 * login-success receiver and submits UpdateRecommendTask. The task shows a progress dialog when it
 * starts, then calls back onUpdateSuccess or handleUpdateError. On success, or on an ordinary
 * failure, the activity shows a toast and finishes. When the API reports that login is needed, it
 * keeps the dialog up, stores a resubmitting action in pendingAction, and finishes if that dialog
 * is dismissed.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.RecommendApi;

/**
 * 修改文章推荐设置的透明中间Activity
 */
public class EditRecommendActivity extends CallalinActivity {
    private long articleId;
    private boolean toRecommend;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created with the activity, but registered only when onCreate accepts the article id.
     */
    private BroadcastReceiver receiver = new LoginSuccessReceiver(this);
    /**
     * Shared by showProgressMessage, dismiss and the login dismiss listener; only that listener
     * sets it back to null.
     */
    ProgressDialog progressDialog;
    /**
     * Assigned only in the login-needed branch of handleUpdateError; running it submits the same
     * update again.
     */
    Runnable pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 屏幕常亮并半透明显示
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Plain assignment replaces the window's other flags instead of adding to them, so only
        // keep-screen-on remains set.
        wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        wl.alpha = 0.2f;
        window.setAttributes(wl);

        // 初始化
        articleId = getIntent().getLongExtra("__key_article_id", -1);
        toRecommend = getIntent().getBooleanExtra("__key_is_to_recommend", false);
        // A missing or non-positive id (the default is -1) ends the activity at once, with no
        // receiver registered and no request sent.
        if (articleId <= 0) {
            finish();
        } else {
            registerLoginReceiver();
            requestUpdate();
        }
    }

    /**
     * Builds a fresh task from the current fields on every call, so the same method can resubmit
     * after a login.
     */
    final void requestUpdate() {
        ApiExecutor.execute(new UpdateRecommendTask(this, articleId, toRecommend));
    }

    private void onUpdateSuccess() {
        dismiss();
        ToastUtils.showToast("修改成功!");
        finish();
    }

    /**
     * needLogin is a Boolean taken from the API object that made the call, and it is unboxed in
     * this test.
     */
    private void handleUpdateError(Exception e, Boolean needLogin) {
        if (needLogin) {
            showProgressMessage("正在登陆...");
            // Cancelling the dialog (it is created cancelable), or dismissing it through
            // dismiss(), clears progressDialog and finishes the activity.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (progressDialog != null) {
                        progressDialog = null;
                        finish();
                    }
                }
            });
            // 登录成功后重新提交
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    requestUpdate();
                }
            };
        } else {
            dismiss();
            // A null exception yields just the prefix, followed by an empty suffix.
            ToastUtils.showToast("修改失败~\n" + (e == null ? "" : e.getMessage()));
            finish();
        }
    }

    static class UpdateRecommendTask extends ApiContextTask<EditRecommendActivity, Boolean> {
        RecommendApi updateApi;
        long articleId;
        boolean toRecommend;

        public UpdateRecommendTask(EditRecommendActivity activity, long articleId, boolean toRecommend) {
            super(activity);
            this.articleId = articleId;
            this.toRecommend = toRecommend;
        }

        @Override
        public Boolean request() throws Exception {
            // Assigned here rather than in the constructor, so onApiFailure reads needLogin from
            // the same instance that made this request.
            updateApi = new RecommendApi();
            return updateApi.updateRecommend(articleId, toRecommend);
        }

        @Override
        public void onApiSuccess(Boolean result) {
            get().onUpdateSuccess();
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().handleUpdateError(exception, updateApi.needLogin);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showProgressMessage("正在修改推荐信息...");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade to every call of finish(), including those from the success, failure
        // and dismiss paths.
        overridePendingTransition(R.anim.toutiao__fade_in, R.anim.toutiao__fade_out);
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is received, and only from local broadcasts inside the app's process.
        intentFilter.addAction("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is non-null only when registerLoginReceiver ran, so an activity closed for a
        // bad id skips unregistering.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public String getStatName() {
        return "编辑--推荐和取消推荐";
    }

    void showProgressMessage(String str) {
        // The first call creates the dialog as cancelable and indeterminate; later calls reuse it
        // and only swap the text. Concatenating with an empty string turns a null message into the
        // text "null".
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "" + str, true, true);
        }
        progressDialog.setMessage("" + str);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
