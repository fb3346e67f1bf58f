/*
 * Binds an AvatarModel to an avatar image. bind() loads the picture and sets the tap handler,
 * which first tells the optional listener and then opens the profile page. The listener may be set
 * before or after bind(), because it is read at tap time.
 */
package cn.callalin.android.saturn.presenter;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.view.AvatarViewImpl;
import cn.callalin.android.user.activity.UserProfileActivity;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.data.UserInfo;

/**
 * Shows a user's avatar; a tap opens the user's page (after telling the click listener).
 */
public class AvatarPresenter {
    private final AvatarViewImpl view;
    private AvatarClickListener avatarClickListener;

    public AvatarPresenter(AvatarViewImpl view) {
        this.view = view;
    }

    public void setAvatarClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public void bind(final AvatarModel model) {
        // A model without a user gives a null address, and the default avatar drawable is passed
        // along with it.
        String avatar = model.getUser() == null ? null : model.getUser().getAvatar();
        ImageUtils2.displayImage(view, avatar, R.drawable.saturn__generic_avatar_default);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only observes the tap; the profile opens whether or not a listener
                // is set.
                if (avatarClickListener != null) {
                    avatarClickListener.onClickAvatar(model);
                }
                openProfile(model);
            }
        });
    }

    /**
     * The model's own config wins. Without one, a config is built from the user's id, name and
     * avatar. With neither a config nor a user, the tap does nothing.
     */
    private static void openProfile(AvatarModel model) {
        ShowUserProfileConfig config = model.getShowUserProfileConfig();
        if (config == null) {
            if (model.getUser() == null) {
                return;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setCallalinId(model.getUser().getUserId());
            userInfo.setNickname(model.getUser().getName());
            userInfo.setAvatar(model.getUser().getAvatar());
            config = new ShowUserProfileConfig();
            config.setUserInfo(userInfo);
        }
        // Starts from the current activity, not from the tapped view's context.
        UserProfileActivity.start(CallalinConfig.getCurrentActivity(), config, null);
    }

    public interface AvatarClickListener {
        void onClickAvatar(AvatarModel model);
    }
}
