/*
 * The view is inflated and filled in one pass inside onCreateView. The arguments are read back
 * through ShowUserProfileConfig, the name is set directly, and the location-and-school view gets
 * the user's id and is reloaded. The avatar is drawn only when its url is not empty. Without a
 * config or a user, the layout is shown just as inflated.
 */
package cn.callalin.android.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.user.config.ExtraProfileConfig;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.data.UserInfo;
import cn.callalin.android.user.view.LocationSchoolView;

/**
 * A user's profile: avatar and name of the user its arguments name, with the user's city and
 * driving school from the server.
 */
public class UserProfileFragment extends CallalinFragment {

    /**
     * Both configs go into one bundle under their distinct keys, so either can be read back from
     * getArguments; a null config is simply left out.
     */
    public static Bundle newArguments(ShowUserProfileConfig showConfig, ExtraProfileConfig extraConfig) {
        Bundle bundle = new Bundle();
        if (showConfig != null) {
            bundle.putAll(showConfig.toBundle());
        }
        if (extraConfig != null) {
            bundle.putAll(extraConfig.toBundle());
        }
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user__fragment_profile, container, false);
        ShowUserProfileConfig config = ShowUserProfileConfig.fromBundle(getArguments());
        UserInfo userInfo = config == null ? null : config.getUserInfo();
        if (userInfo != null) {
            ((TextView) view.findViewById(R.id.user__name)).setText(userInfo.getNickname());
            LocationSchoolView locationSchoolView = (LocationSchoolView) view.findViewById(R.id.user__location_school);
            locationSchoolView.setCallalinId(userInfo.getCallalinId());
            locationSchoolView.setValid(true);
            locationSchoolView.reload();
            // No image load starts for a missing avatar, so the layout's own avatar image stays.
            if (StringUtils.isNotEmpty(userInfo.getAvatar())) {
                ImageUtils2.displayImage((ImageView) view.findViewById(R.id.user__avatar), userInfo.getAvatar());
            }
        }
        return view;
    }

    @Override
    public String getStatName() {
        return "个人中心";
    }
}
