/*
 * Row view for one user in a followed-users list: it shows the avatar and nickname and offers a
 * chat button. Every constructor runs init first, so the views and presenter exist before update
 * is called. Each update rebuilds the avatar model and all click listeners from the data it is
 * given. A recycled row therefore reflects only its latest user and page name.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.presenter.AvatarPresenter;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.utils.ChatUtils;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.view.AvatarViewImpl;

/**
 * 关注用户 item view
 */
public class FollowUserItemView extends FrameLayout {

    private TextView nickNameLabel;
    private View chat;
    private AvatarViewImpl userAvatarViewImpl;
    private AvatarPresenter avatarPresenter;

    public FollowUserItemView(Context context) {
        super(context);
        init();
    }

    public FollowUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * A null user leaves the row showing whatever it showed before.
     */
    public void update(final FollowUserJsonData user, final String pageName) {
        if (user != null) {
            AvatarModel avatarModel = new AvatarModel();
            UserSimpleJsonData userSimpleJsonData = new UserSimpleJsonData();
            // The name goes along for the user's page that a tap opens.
            userSimpleJsonData.setName(user.getNickname());
            userSimpleJsonData.setAvatar(user.getAvatar());
            userSimpleJsonData.setCarCertificateList(user.getCarCertificateList());
            userSimpleJsonData.setUserId(user.getUserId());
            userSimpleJsonData.setCarCertificateStatus(user.getCarCertificateStatus());
            avatarModel.setUser(userSimpleJsonData);
            avatarModel.setPageName(pageName);
            //添加认证
            int authIdentity = 0;
            avatarModel.setUserIdentity(authIdentity);
            avatarPresenter.bind(avatarModel);
            // Statistics event names are pageName plus a fixed suffix, so the same row reports
            // under whichever page shows it.
            avatarPresenter.setAvatarClickListener(new AvatarPresenter.AvatarClickListener() {
                @Override
                public void onClickAvatar(AvatarModel avatarModel) {
                    StatisticsHelper.onEvent(pageName + "-\u70b9\u51fb\u4e2a\u4eba\u4e3b\u9875");
                }
            });

            nickNameLabel.setText(user.getNickname());

            // The chat button is hidden on the signed-in user's own row, compared ignoring case.
            // INVISIBLE keeps its space in the layout.
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null && authUser.getCallalinId().equalsIgnoreCase(user.getUserId())) {
                chat.setVisibility(View.INVISIBLE);
            } else {
                chat.setVisibility(View.VISIBLE);
            }
            chat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsHelper.onEvent(pageName + "-\u79c1\u4fe1");
                    DisplayUtils.onEvent("\u7528\u6237\u5217\u8868-\u5f00\u59cb\u79c1\u804a");
                    ChatUtils.startChat(user.getUserId());
                }
            });
            // Runs after the self check, so when chat is disabled in the SDK config the button is
            // hidden on every row.
            if (!SaturnSdk.getInstance().getConfig().chatEnabled) {
                chat.setVisibility(View.INVISIBLE);
            }
            // A tap anywhere on the row replays a tap on the avatar view, so row taps and avatar
            // taps go through the same handling.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    userAvatarViewImpl.performClick();
                }
            });
        }
    }

    private void init() {
        // Inflates into this view itself. The presenter stays tied to the avatar view found here
        // for all later binds.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__widget_item_friend, this);
        userAvatarViewImpl = (AvatarViewImpl) findViewById(R.id.image_view_head);
        avatarPresenter = new AvatarPresenter(userAvatarViewImpl);
        nickNameLabel = (TextView) findViewById(R.id.text_view_label);
        chat = findViewById(R.id.chat_button);
    }
}
