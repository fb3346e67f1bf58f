/*
 * Drives InsuranceFragment, hosted in a bare FragmentActivity, against the stub server. Cars are
 * saved into VehicleStore before the fragment is added, then the pager's first page, a
 * ViolationQueryFragment, is filled in and submitted with its complete button, and the outcome is
 * read back from VehicleStore and the toasts. Page switches and car deletions arrive as local
 * broadcasts, and each send idles the main looper so the receivers have run before the asserts. A
 * separate test checks DateUtils.formatRemainMonth against months counted from the current date.
 */
package app.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import app.calmetec.query.ViolationQueryFragment;
import app.constant.CalmetecActions;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.DateUtils;
import stubserver.StubServerRule;

/**
 * The insurance screen of a saved car: the insurance card checks and keeps its input, the title
 * action follows the page, and the broadcasts switch pages and drop a deleted car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class InsuranceFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Saves a car of type "02" with an empty city list, enough for VehicleStore.findVehicle(carNo,
     * "02") to return it later.
     */
    private static void saveCar(String carNo) {
        VehicleEntity car = new VehicleEntity();
        car.setCarno(carNo);
        car.setCarType("02");
        car.setCarName("测试车型");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(car);
        record.setCityCodes(new ArrayList<String>());
        VehicleStore.saveVehicle(record);
    }

    /**
     * LocalBroadcastManager delivers through a handler on the main looper, so without the idle the
     * receivers would not yet have run when the caller asserts.
     */
    private static void send(FragmentActivity activity, Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCardKeepsValidInputAndTheTitleFollowsThePage() {
        // Two cars let the test show that saving touches only the fragment's car, and that
        // deleting another car differs from deleting this one.
        saveCar("京A12345");
        saveCar("京B54321");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        InsuranceFragment fragment = InsuranceFragment.newInstance("京A12345", "02");
        // commitNow attaches the fragment at once; idling then runs the work it posted while
        // starting, such as building the pager's pages.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // Page 0 of the pager is the insurance card; its view is only there after the idle above.
        View card = ((ViolationQueryFragment) InsuranceFragment.getPagerAdapter(fragment).getFragment(0)).getView();
        Button complete = (Button) card.findViewById(R.id.complete);
        assertEquals("完成", complete.getText().toString());

        // An empty registration date is refused with its message, and nothing is kept.
        complete.performClick();
        // The registration date is checked first, so the other empty fields never produce a
        // message here.
        assertEquals("请选择爱车注册日期", ShadowToast.getTextOfLatestToast());
        ((TextView) card.findViewById(R.id.date_hint)).setText("2018-05-01");
        ((TextView) card.findViewById(R.id.month_hint)).setText("2027-03");
        ((TextView) card.findViewById(R.id.money_hint)).setText("120");
        complete.performClick();
        // The price is checked against the limit of 100 named in the message, so 120 is refused
        // while 15.5 later passes.
        assertEquals("购车价格应小于100万", ShadowToast.getTextOfLatestToast());
        // A refused submit saves nothing, so the insurance date of the stored car is still null.
        assertNull(VehicleStore.findVehicle("京A12345", "02").getChexianDate());

        ((TextView) card.findViewById(R.id.money_hint)).setText("15.5");
        complete.performClick();
        VehicleEntity saved = VehicleStore.findVehicle("京A12345", "02");
        assertEquals("2027-03", saved.getChexianDate());
        // The expiry month is the month part of "2027-03", here 3.
        assertEquals(3, saved.getExpiredMonth());
        assertEquals("2018-05-01", saved.getBuyYear());
        // The price is kept as a float, so it is compared within a tolerance.
        assertEquals(15.5f, saved.getBuyPrice(), 0.001f);
        // Only the car the fragment was opened for is written.
        assertNull(VehicleStore.findVehicle("京B54321", "02").getChexianDate());

        // Shown again, the card counts the months left and offers to enter them anew.
        ((ViolationQueryFragment) InsuranceFragment.getPagerAdapter(fragment).getFragment(0)).onPageShown();
        // Once a date is saved, the button switches from "完成" to re-entry.
        assertEquals("重新输入", complete.getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.remain_month_layout).getVisibility());

        // The car page shows the hint and the edit action; the broadcast brings page 0 back.
        InsuranceFragment.getViewPager(fragment).setCurrentItem(1);
        // The page change reaches the fragment's listener through the looper, so it is idled
        // before the hint and the title are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, InsuranceFragment.getHintLayout(fragment).getVisibility());
        assertEquals("编辑", ((TextView) InsuranceFragment.getTitleBar(fragment).getRightClickView()).getText().toString());
        // The switch broadcast both moves the pager to page 0 and hides the car page's hint.
        send(activity, new Intent(CalmetecActions.ACTION_SWITCH_CAR_INSURANCE_PAGE));
        assertEquals(0, InsuranceFragment.getViewPager(fragment).getCurrentItem());
        assertEquals(View.GONE, InsuranceFragment.getHintLayout(fragment).getVisibility());

        // Deleting another car leaves this screen's car; deleting this one drops it.
        send(activity, new Intent(CalmetecActions.ACTION_DELETE_CAR).putExtra(CalmetecActions.EXTRA_CAR_NO, "京B54321"));
        assertEquals("京A12345", InsuranceFragment.getCarNo(fragment));
        send(activity, new Intent(CalmetecActions.ACTION_DELETE_CAR).putExtra(CalmetecActions.EXTRA_CAR_NO, "京A12345"));
        assertNull(InsuranceFragment.getCarNo(fragment));
    }

    /**
     * Gives the year and month that lie the given number of months from now, as "yyyy-MM".
     * Calendar.add rolls the year over, so adding 14 in month 11 lands in month 1 two years later;
     * Calendar.MONTH counts from 0, hence the +1.
     */
    private static String monthFromNow(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return String.format("%d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    @Test
    public void remainingMonthsCountToTheNextExpiry() {
        // The current month is 0 months away, not 12.
        assertEquals("0", DateUtils.formatRemainMonth(monthFromNow(0)));
        assertEquals("14", DateUtils.formatRemainMonth(monthFromNow(14)));
        // A month already past counts to its turn in the insurance year.
        assertEquals("11", DateUtils.formatRemainMonth(monthFromNow(-1)));
        // A value without a month part gives an empty string rather than an exception.
        assertEquals("", DateUtils.formatRemainMonth("2027"));
    }
}
