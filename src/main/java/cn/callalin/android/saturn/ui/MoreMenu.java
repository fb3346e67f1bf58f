/*
 * Draws a fixed-size more icon and owns the PopMenu it opens. init must be called with the
 * activity before the menu is used, because the activity and stat name it stores are read when an
 * item is clicked. Each init replaces the menu, so items added to an earlier one are lost. With
 * the default items, the first row opens the signed-in user's profile in host mode and logs a
 * statistics event built from statName.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.StatisticsUtils;
import cn.callalin.android.user.activity.UserProfileActivity;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.data.UserInfo;

/**
 * The "more" button of a community page's title bar and the menu it opens. init() starts a new
 * menu; with the default items it holds the user's own page.
 */
public class MoreMenu extends FrameLayout {
    private ImageView imageView;
    private Activity activity;
    /**
     * Created here so getPopMenu never returns null, even before init.
     */
    private PopMenu popMenu = new PopMenu();
    private String statName;
    private String userId;

    public MoreMenu(Context context) {
        super(context);
        initView();
    }

    public MoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MoreMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.saturn__pop_menu_more);
        // A width of 48 dp: at density 3.0 that is 144 px, cast down to an int. The height follows
        // the parent.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void init(Activity activity, String statName) {
        init(activity, true, statName);
    }

    public void init(Activity activity, boolean withDefaultItems, String statName) {
        this.activity = activity;
        this.statName = statName;
        // A new menu each time, so callers add their own rows after init.
        this.popMenu = new PopMenu();
        if (withDefaultItems) {
            PopMenuItem mineItem = new PopMenuItem(activity);
            mineItem.setText("我的主页");
            mineItem.setImage(R.drawable.saturn__generic_avatar_default);
            mineItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so it closes whichever menu this view holds
                    // then.
                    popMenu.dismiss();
                    StatisticsUtils.onEvent(MoreMenu.this.statName + "-更多-点击我的主页");
                    openMyPage();
                }
            });
            popMenu.addMenuItem(mineItem);
        }
    }

    private void openMyPage() {
        // When FeatureGate.isBlocked returns true for the stat name, the tap only closes the menu
        // and logs the event.
        if (FeatureGate.isBlocked(statName)) {
            return;
        }
        // The profile is built from the account signed in at tap time, not at init.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        ShowUserProfileConfig config = new ShowUserProfileConfig();
        config.setUserInfo(new UserInfo(user));
        config.setHostMode(true);
        UserProfileActivity.start(activity, config, null);
    }

    public Activity getActivity() {
        return activity;
    }

    public PopMenu getPopMenu() {
        return popMenu;
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** The user whose page (topic) the menu is about. */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
