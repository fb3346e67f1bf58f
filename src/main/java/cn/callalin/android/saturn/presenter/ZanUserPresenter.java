/*
 * Shows who liked a topic. A count of 0 or below hides the view. Otherwise it shows the count,
 * sets a tap that opens the full liker list, and rebuilds up to eight avatars from the model's
 * list.
 */
package cn.callalin.android.saturn.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.topic.ZanListController;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.model.ZanUserModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.view.ZanUserView;

/**
 * Who liked a topic: the count and the avatars of up to {@link #MAX_AVATARS} of them; hidden
 * while nobody did. A tap opens the list of all who liked it.
 */
public class ZanUserPresenter {
    /**
     * Example: 10 likers give 8 avatars, while the count text still reads 10.
     */
    static final int MAX_AVATARS = 8;
    private final ZanUserView view;

    public ZanUserPresenter(ZanUserView view) {
        this.view = view;
    }

    public void bind(final ZanUserModel model) {
        // Hidden for a count of 0 or below, even when the list has users.
        if (model.getZanCount() <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZanListController controller = new ZanListController();
                controller.setTopicId(model.getTopicId());
                // The list page loads its own likers through a ZanListController given only the
                // topic id.
                CommonFetchMoreListActivity.startWithController(v.getContext(), v.getContext().getString(R.string.saturn__zan_list_title), controller);
            }
        });
        view.getCountView().setText(model.getZanCount() + "人赞过");
        LinearLayout container = view.getAvatarContainer();
        // Cleared before filling, so binding again does not stack avatars.
        container.removeAllViews();
        // With a positive count but an empty or null list, the count shows and no avatars do.
        if (CollectionUtils.isEmpty(model.getZanList())) {
            return;
        }
        // Each avatar is a 24 dp square with a 4 dp gap on its right, converted to pixels here.
        int size = DisplayUtils.getPxByDipReal(24);
        int margin = DisplayUtils.getPxByDipReal(4);
        for (int i = 0; i < model.getZanList().size() && i < MAX_AVATARS; i++) {
            UserSimpleJsonData user = model.getZanList().get(i);
            ImageView avatar = new ImageView(view.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, 0, margin, 0);
            container.addView(avatar, params);
            ImageUtils2.displayImage(avatar, user.getAvatar(), R.drawable.saturn__generic_avatar_default);
        }
    }
}
