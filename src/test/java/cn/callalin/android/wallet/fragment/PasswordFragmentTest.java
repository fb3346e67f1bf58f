/*
 * Adds a PasswordFragment in a chosen mode to a WalletBaseActivity host and types digits by
 * clicking keys on the fragment's keyboard. The host records every interaction event, adding the
 * password from the event's bundle when one comes with it. The setting test checks the message
 * shown for a repeat of the old password, the message for a mismatched confirmation, and the full
 * event sequence. The verifying test puts the accepted password on the stub server and waits for
 * the check's result.
 */
package cn.callalin.android.wallet.fragment;

import static org.junit.Assert.assertEquals;
import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.wallet.activity.WalletBaseActivity;
import cn.callalin.android.wallet.fragment.interaction.Event;
import cn.callalin.android.wallet.fragment.interaction.OnFragmentInteractionListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * The wallet's transaction password: a new one must differ from the old and be typed the same
 * twice; an old one is checked with the wallet service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PasswordFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Records each event by name, followed by the bundle's PASSWORD string when a bundle is
     * passed.
     */
    public static class Host extends WalletBaseActivity implements OnFragmentInteractionListener {
        final List<String> events = new ArrayList<>();

        @Override
        public String getStatName() {
            return "wallet";
        }

        @Override
        public void onFragmentInteraction(Event event, Bundle data) {
            events.add(data == null ? event.name() : event.name() + " " + data.getString("PASSWORD"));
        }
    }

    /**
     * commitNow makes the fragment's views exist by the time the caller looks them up right after.
     */
    private static PasswordFragment open(Host host, PasswordFragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Clicks one keyboard child per digit: digits 1 to 9 are children 0 to 8 and 0 is child 10, so
     * '5' clicks child 4 and '0' clicks child 10.
     */
    private static void type(PasswordFragment fragment, String digits) {
        ViewGroup keyboard = (ViewGroup) fragment.findViewById(R.id.wallet__keyboard);
        for (char c : digits.toCharArray()) {
            int digit = c - '0';
            keyboard.getChildAt(digit == 0 ? 10 : digit - 1).performClick();
        }
    }

    @Test
    public void aNewPasswordMustDifferFromTheOldAndBeTypedTheSameTwice() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PasswordFragment fragment = PasswordFragment.newInstance(PasswordFragment.Mode.SET_IN_MODIFY_PASSWORD);
        // The old password that the new one is compared against.
        fragment.setOldPassword("111111");
        open(host, fragment);
        TextView description = (TextView) fragment.findViewById(R.id.wallet__page_description);

        // Six digits complete an entry; an entry equal to the old password is rejected with a
        // message.
        type(fragment, "111111");
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("您设置的新密码与老密码相同，请重新输入", description.getText().toString());

        // A first entry followed by a different confirmation shows the mismatch message.
        type(fragment, "123456");
        type(fragment, "123457");
        assertEquals("两次密码输入不一致，请重新输入", description.getText().toString());

        // A new first entry, so the next six digits are its confirmation.
        type(fragment, "123456");
        // a delete takes the last digit back before the password is complete
        type(fragment, "12345");
        ((ViewGroup) fragment.findViewById(R.id.wallet__keyboard)).getChildAt(11).performClick();
        // 12345, a delete, then 56 gives 123456 again, which matches the first entry.
        type(fragment, "56");
        // One event is expected for each stage reached, and only the confirmed event carries the
        // password.
        assertEquals("[PASSWORD_TYPING, PASSWORD_TYPING, PASSWORD_CONFIRMING, PASSWORD_TYPING, "
                + "PASSWORD_CONFIRMING, PASSWORD_CONFIRMED 123456]", host.events.toString());
    }

    @Test
    public void anOldPasswordIsCheckedWithTheWalletService() throws Exception {
        // The stub server holds the one password it accepts.
        stub.server().list("walletPasswords").add("246810");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PasswordFragment fragment = open(host, PasswordFragment.newInstance(PasswordFragment.Mode.VERIFY_IN_WITHDRAW));

        type(fragment, "135790");
        // The check answers asynchronously, so the test waits for the toast before reading it.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("交易密码错误，请重新输入", ShadowToast.getTextOfLatestToast());

        type(fragment, "246810");
        // Two events are expected: verifying starts, then verified with the typed password.
        waitUntil(() -> host.events.size() == 2);
        assertEquals("[PASSWORD_VERIFYING, PASSWORD_VERIFIED 246810]", host.events.toString());
    }
}
