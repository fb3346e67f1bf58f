package cn.callalin.android.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.user.config.ExtraProfileConfig;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's profile page opens from another screen with the user it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class UserProfileActivityTest {

    private static ShowUserProfileConfig configOf(String id, String name, String city) {
        UserInfo info = new UserInfo();
        info.setCallalinId(id);
        info.setNickname(name);
        info.setCityName(city);
        ShowUserProfileConfig config = new ShowUserProfileConfig();
        config.setUserInfo(info);
        return config;
    }

    @Test
    public void profileShowsTheUserItWasOpenedFor() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileActivity.start(host, configOf("u7", "小明", "北京"), new ExtraProfileConfig());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());

        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        assertEquals("小明", ((TextView) activity.findViewById(R.id.user__name)).getText().toString());
        TextView city = activity.findViewById(R.id.user__city);
        assertEquals(View.VISIBLE, city.getVisibility());
        assertEquals("北京", city.getText().toString());

        // A user without a city shows no empty city line.
        UserProfileActivity.start(host, configOf("u8", "小红", ""), null);
        UserProfileActivity other = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("小红", ((TextView) other.findViewById(R.id.user__name)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.user__city).getVisibility());
    }

    @Test
    public void startedWithoutAnActivityOpensInANewTask() {
        UserProfileActivity.start(null, configOf("u9", "小刚", null), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("u9", ShowUserProfileConfig.fromBundle(intent.getExtras()).getUserInfo().getCallalinId());
    }
}
