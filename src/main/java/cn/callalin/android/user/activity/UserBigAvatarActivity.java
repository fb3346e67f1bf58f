/*
 * Shows one user's avatar at full screen width, with actions to close, save the image, change the
 * avatar and open the avatar widget page. The user id, avatar URL and widget name come from intent
 * extras on first launch and from saved state after recreation. start and onSaveInstanceState
 * write them under the same three keys. onCreate binds the views, wires the fixed click handlers
 * in init and loads the image. onResume then rebuilds the owner-dependent labels and widget
 * handler, because login state can change while the screen is away.
 */
package cn.callalin.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.topiclist.helper.AvatarWidgetLauncher;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.user.api.data.ImageUploadResult;
import cn.callalin.android.user.upload.ImageUploader;

public class UserBigAvatarActivity extends BaseActivity {
    /**
     * A null id makes onCreate finish the screen; the avatar loads only when both this and
     * avatarUrl are non-empty.
     */
    private String userId;
    private String avatarUrl;
    private String widgetName;

    private View setWidgetView;
    private TextView setWidgetButton;
    private View changeAvatarView;

    private ImageView imageView;

    /**
     * The extra keys here must match those read in onCreate and written in onSaveInstanceState, or
     * the values are lost.
     */
    public static void start(Activity activity, String userId, String avatarUrl, String widgetName) {
        Intent intent = new Intent(activity, UserBigAvatarActivity.class);
        intent.putExtra("__user_id__", userId);
        intent.putExtra("__user_avatar__", avatarUrl);
        intent.putExtra("__user_widget__", widgetName);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_user_big_avatar);
        // Saved state wins over the intent, so a changed avatarUrl from an upload survives
        // recreation.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("__user_id__");
            avatarUrl = savedInstanceState.getString("__user_avatar__");
            widgetName = savedInstanceState.getString("__user_widget__");
        } else {
            userId = getIntent().getStringExtra("__user_id__");
            avatarUrl = getIntent().getStringExtra("__user_avatar__");
            widgetName = getIntent().getStringExtra("__user_widget__");
        }
        // Returning here keeps init and loadAvatar from running before any view is bound.
        if (userId == null) {
            finish();
            ToastUtils.showToast("用户ID非法");
            return;
        }
        imageView = (ImageView) findViewById(R.id.avatar);
        setWidgetView = findViewById(R.id.setWidget);
        setWidgetButton = (TextView) findViewById(R.id.setWidgetButton);
        changeAvatarView = findViewById(R.id.changeAvatar);
        init();
        loadAvatar();

        StatisticsHelper.onEvent("头像挂件页");
    }

    private void loadAvatar() {
        // An empty string passes the null check in onCreate but is stopped here, so the image view
        // stays blank.
        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(avatarUrl)) {
            ImageUtils2.displayImage(imageView, avatarUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("__user_id__", userId);
        outState.putString("__user_avatar__", avatarUrl);
        outState.putString("__user_widget__", widgetName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    private void updateUI() {
        // Read on every resume, and captured for the click listener, so a login done on another
        // screen shows up when this one returns.
        final AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // A logged-out user maps to an empty id, so any non-empty userId is treated as another
        // person's avatar.
        String id = authUser == null ? "" : authUser.getCallalinId();
        // For example, if the current id is "42" and userId is "7", the change button is hidden.
        // The label then depends only on whether a widget name was passed.
        if (!id.equals(userId)) {
            if (StringUtils.isNotEmpty(widgetName)) {
                setWidgetButton.setText("用此头像挂件");
            } else {
                setWidgetButton.setText("试试头像挂件");
            }
            changeAvatarView.setVisibility(View.GONE);
        } else {
            changeAvatarView.setVisibility(View.VISIBLE);
            setWidgetButton.setText("设置头像挂件");
        }

        // The listener is replaced on each resume so it uses that resume's authUser rather than a
        // stale one.
        setWidgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(authUser==null){
                    FeatureGate.requestLogin("头像挂件");
                } else {
                    StatisticsHelper.onEvent("个人中心-头像-去挂件页按钮");
                    AvatarWidgetLauncher.launch("头像挂件", userId, avatarUrl);
                    // Closing here means this screen does not reappear when the user comes back
                    // from the widget page.
                    finish();
                }
            }
        });
    }

    /**
     * The fixed handlers and size are set once here, unlike the owner-dependent parts in updateUI.
     */
    private void init() {
        // Square avatar as wide as the screen
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().widthPixels));

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.downloadAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAvatar();
            }
        });

        changeAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAvatar();
            }
        });
    }

    private void uploadAvatar() {
        ImageUploader uploader = new ImageUploader();
        uploader.setCallback(new ImageUploader.Callback() {
            @Override
            public void onSuccess(ImageUploadResult result) {
                // The upload can finish after the user has left, so the view is not touched then.
                if (DisplayUtils.isActivityFinished(UserBigAvatarActivity.this)) {
                    return;
                }
                // The new URL replaces the old one, so a later save or recreation uses the
                // uploaded image.
                avatarUrl = result.getUrl();
                loadAvatar();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
        uploader.start(UserBigAvatarActivity.this);
    }


    private void downloadAvatar() {
        // The download is handed to CoreConfig.execute rather than run in the click handler. It
        // reads avatarUrl when it runs, not when it was clicked.
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Any non-null result counts as a successful save; null shows the failure message.
                if (DisplayUtils.downloadImage(avatarUrl) != null) {
                    ToastUtils.showToast(CoreConfig.getContext().getResources().getString(R.string.saturn__user_big_avatar_download_success));
                } else {
                    ToastUtils.showToast(CoreConfig.getContext().getResources().getString(R.string.saturn__user_big_avatar_download_fail));
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "头像大图";
    }
}
