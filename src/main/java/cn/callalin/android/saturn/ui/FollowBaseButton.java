/*
 * Provides a follow/unfollow toggle for one user, and each subclass supplies only the layout.
 * Construction inflates that layout and posts the unfollowed look. Both the unfollowed and
 * followed looks install a click handler that asks FollowingManager to attention or inattention
 * the user. The ActionInfo it returns goes to updateByActionInfo, which maps the operation status
 * onto the loading, unfollowed or followed look. While attached, a broadcast receiver applies
 * incoming ActionInfo for the same userId, and userId is the shared state read by that receiver
 * and by the click handlers.
 */
package cn.callalin.android.saturn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.manager.FollowingManager;

public abstract class FollowBaseButton extends FrameLayout {
    protected View root;
    protected ProgressBar progressBar;
    protected TextView textView;
    protected String userId;

    /**
     * When true (the default), setFollow and setFollowed make the button VISIBLE after restyling
     * it. When false, visibility is left to the caller.
     */
    private boolean autoChangeVisible = true;

    public boolean isAutoChangeVisible() {
        return autoChangeVisible;
    }

    public void setAutoChangeVisible(boolean autoChangeVisible) {
        this.autoChangeVisible = autoChangeVisible;
    }

    public FollowBaseButton(Context context) {
        super(context);
        initView();
    }

    public FollowBaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FollowBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stores the id that the receiver and click handlers read later, then hides the button if the
     * id matches the signed-in user. It does not restyle the button or fetch its state.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        checkSelf();
    }

    /**
     * The id is compared ignoring case, and nothing changes when nobody is signed in. This method
     * only ever hides the button: a later setFollow or setFollowed run with autoChangeVisible true
     * sets it VISIBLE again.
     */
    private void checkSelf() {
        // 不显示自己
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null && user.getCallalinId().equalsIgnoreCase(userId)) {
            setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Runs from every constructor, so getLayoutId is called before subclass fields are initialised
     * and must not depend on them. The layout must contain progress_view and text_view_label.
     * setFollow then posts the initial unfollowed look.
     */
    private void initView() {
        root = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        addView(root);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_view);
        textView = (TextView) root.findViewById(R.id.text_view_label);

        setFollow();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * An intent without the serialised ActionInfo extra is ignored, and an ActionInfo for another
     * user is dropped, so only this button's userId is updated.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final FollowingManager.ActionInfo actionInfo =
                    (FollowingManager.ActionInfo) intent.getSerializableExtra("__attention_info__");
            if (actionInfo == null) return;
            if (actionInfo.getUserId().equals(userId))
                updateByActionInfo(actionInfo);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        registerReceiverIfNeed();
    }

    /**
     * Prevents registering broadcastReceiver twice while attached. It is reset on detach so that
     * the next attach registers again.
     */
    private boolean register;

    protected void registerReceiverIfNeed() {
        if (!register) {
            register = true;
            IntentFilter filter = new IntentFilter("cn.callalin.android.saturn.ACTION_ACTION_CHANGE");
            // On API 33 and later the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it. Older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(broadcastReceiver, filter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The flag is cleared before unregistering so that a reattached button registers again.
        register = false;
        getContext().unregisterReceiver(broadcastReceiver);
    }

    protected abstract int getLayoutId();

    /**
     * Unfollowed look. The white text colour is overwritten by the later resource colour, which is
     * the one that shows. Bounds are set because setCompoundDrawables draws the drawable at its
     * own bounds rather than its intrinsic size.
     */
    public void setBlueState(String text) {
        root.setBackgroundResource(R.drawable.saturn__user_attention_selector);
        getTextView().setTextColor(Color.WHITE);
        getTextView().setText(text);
        getTextView().setVisibility(View.VISIBLE);

        Drawable drawable = getResources().getDrawable(R.drawable.saturn__user_attention);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getTextView().setCompoundDrawables(drawable, null, null, null);

        getTextView().setTextColor(getResources().getColor(R.color.saturn__user_attention_color));
        getProgressBar().setVisibility(View.INVISIBLE);
    }

    /**
     * Followed look, built the same way as setBlueState with the followed selector, icon and
     * stroke colour. The later setTextColor again replaces GRAY.
     */
    public void setGrayState(String text) {
        root.setBackgroundResource(R.drawable.saturn__user_attentioned_selector);
        getTextView().setTextColor(Color.GRAY);
        getTextView().setText(text);

        Drawable drawable = getResources().getDrawable(R.drawable.saturn__user_attentioned);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getTextView().setCompoundDrawables(drawable, null, null, null);
        getTextView().setVisibility(View.VISIBLE);

        getTextView().setTextColor(getResources().getColor(R.color.saturn__user_attentioned_stroke_color));
        getProgressBar().setVisibility(View.INVISIBLE);
    }

    /**
     * Removing the listener makes taps do nothing while a request is pending, until setFollow or
     * setFollowed installs a new one.
     */
    public void setLoadingState() {
        setOnClickListener(null);
        getTextView().setVisibility(View.INVISIBLE);
        getProgressBar().setVisibility(View.VISIBLE);
    }

    /**
     * Always hops to the UI thread, so broadcast and worker threads may call it. Status -1 rolls
     * back: a failed follow (isFollow true) returns to setFollow, and a failed unfollow returns to
     * setFollowed. Status 1 shows the outcome, so a successful follow gives setFollowed. Any
     * status other than -1, 0 or 1 changes nothing.
     */
    public void updateByActionInfo(final FollowingManager.ActionInfo actionInfo) {
        if (actionInfo != null) {
            CoreConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // -1: failed, 0: in progress, 1: succeeded
                    if (actionInfo.getOperationStatus() == -1) {
                        if (actionInfo.isFollow()) {
                            setFollow();
                        } else {
                            setFollowed();
                        }
                    } else if (actionInfo.getOperationStatus() == 0) {
                        setLoadingState();
                    } else if (actionInfo.getOperationStatus() == 1) {
                        if (actionInfo.isFollow()) {
                            setFollowed();
                        } else {
                            setFollow();
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: status 3 gives setFollowed, while 0, 2 or any other value gives setFollow.
     */
    public void updateByStatus(int status) {
        // statuses 1 and 3 mean the user is already followed
        if (status == 1
                || status == 3) {
            setFollowed();
        } else {
            setFollow();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from the constructor or from a worker thread.
     * The click handler it installs starts a follow.
     */
    protected void setFollow() {
        CoreConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                setBlueState("\u5173\u6ce8");

                if (isAutoChangeVisible()) {
                    setVisibility(View.VISIBLE);
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null userId cannot be followed, so a toast is shown and no request is
                        // made.
                        if (userId == null) {
                            ToastUtils.showToast("\u672a\u77e5\u7528\u6237\uff0c\u5173\u6ce8\u5931\u8d25");
                            return;
                        }
                        // When the gate reports the action as blocked, the click is ignored and
                        // the button stays as it is.
                        if (FeatureGate.isBlocked("\u70b9\u51fb\u5173\u6ce8")) {
                            return;
                        }
                        // A null result leaves the button unchanged. Otherwise its status is
                        // applied at once through updateByActionInfo.
                        FollowingManager.ActionInfo actionInfo = FollowingManager.getInstance().attention(userId);
                        if (actionInfo != null) {
                            updateByActionInfo(actionInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirror of setFollow for the followed look. Its click handler asks FollowingManager to
     * inattention the user.
     */
    protected void setFollowed() {
        CoreConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                setGrayState("\u5df2\u5173\u6ce8");
                if (isAutoChangeVisible()) {
                    setVisibility(View.VISIBLE);
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userId == null) {
                            ToastUtils.showToast("\u672a\u77e5\u7528\u6237\uff0c\u5173\u6ce8\u5931\u8d25");
                            return;
                        }

                        if (FeatureGate.isBlocked("\u79fb\u9664\u5173\u6ce8")) {
                            return;
                        }

                        FollowingManager.ActionInfo actionInfo = FollowingManager.getInstance().inattention(userId);
                        if (actionInfo != null) {
                            updateByActionInfo(actionInfo);
                        }
                    }
                });
            }
        });
    }
}
