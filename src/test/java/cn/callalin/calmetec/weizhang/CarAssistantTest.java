/*
 * Checks the car assistant tab and the screens it opens, using real activities under Robolectric
 * and no server. One test follows an annual inspection reminder from the dots on a fresh car,
 * through the reminder page, back to a days-left count. Another pins down how DateHelper counts
 * days. The last drives the valuation entry form through a refused submit and an accepted one.
 * Reminder state sits in the VehicleRemindManager and CarAssistantManager singletons, which the
 * tab reads when setCar is called.
 */
package cn.callalin.calmetec.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.VehicleRemindManager;
import cn.callalin.calmetec.weizhang.mvp.view.WeiZhangPagerContainer;
import cn.callalin.carassistant.AnnualInspectionActivity;
import cn.callalin.carassistant.CarAssistantManager;
import cn.callalin.carassistant.DateHelper;
import cn.callalin.drunkremind.android.ui.evaluation.CarEvaluationEnterInfoActivity;

/**
 * The car assistant tab: dots invite setting a reminder until it is opened, a set reminder shows
 * its days left, and the valuation form hands its entries back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CarAssistantTest {

    @Test
    public void aReminderIsSetFromTheAssistantTab() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The container is inflated into the activity's content view so its views can be found.
        // The assistant layout is given the car separately, and calling setCar on it again later
        // is what redraws it.
        WeiZhangPagerContainer container = WeiZhangPagerContainer.inflate(parent);
        parent.addView(container);
        VehicleEntity car = new VehicleEntity();
        car.setCarno("京A12345");
        car.setCarType("02");
        container.setCar(car);
        container.getAssistantLayout().setCar(car);
        // With no reminder set for this car, the tab dot and the inspection dot show, and the
        // remaining-time line asks for a reminder to be set.
        assertEquals(View.VISIBLE, container.findViewById(R.id.view_assistant_dot).getVisibility());
        assertEquals("设置提醒", ((TextView) container.findViewById(R.id.tv_remain_time)).getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.view_inspection_red).getVisibility());

        // Opening the inspection page clears the inspection dot for this car number.
        container.findViewById(R.id.tv_annual_check).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnualInspectionActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(VehicleRemindManager.getInstance().needShowInspectionDot("京A12345"));

        // Saving without a day is refused; a day picked is kept for the car.
        AnnualInspectionActivity page = Robolectric.buildActivity(AnnualInspectionActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_remind_save).performClick();
        assertEquals("请选择到期日期", ShadowToast.getTextOfLatestToast());
        // The date dialog's positive button accepts its preset day. The 0-day count asserted later
        // shows that this day is the current one.
        page.findViewById(R.id.tv_remind_date).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click callback run before saving.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.btn_remind_save).performClick();
        assertNotNull(CarAssistantManager.getInstance().getAnnualInspection("京A12345"));

        // Calling setCar again makes the tab read the saved reminder: the title switches to the
        // inspection countdown and the count is 0 days.
        container.getAssistantLayout().setCar(car);
        assertEquals("距离年检到期", ((TextView) container.findViewById(R.id.tv_remain_time_title)).getText().toString());
        assertEquals("0天", ((TextView) container.findViewById(R.id.tv_remain_time)).getText().toString());
    }

    @Test
    public void daysLeftCountWholeDaysAndEndAtTheDay() {
        // One day is 86,400,000 ms. Now plus 30 days formats as 30 days, now itself as 0 days, and
        // one day past as expired. The second argument is true in every call.
        long day = 24 * 3600 * 1000L;
        assertEquals("30天", DateHelper.formatRemainTime(System.currentTimeMillis() + 30 * day, true));
        assertEquals("0天", DateHelper.formatRemainTime(System.currentTimeMillis(), true));
        assertEquals("已到期", DateHelper.formatRemainTime(System.currentTimeMillis() - day, true));
    }

    @Test
    public void theValuationFormChecksAndHandsBackItsEntries() {
        Activity page = Robolectric.buildActivity(CarEvaluationEnterInfoActivity.class).setup().get();
        ((TextView) page.findViewById(R.id.et_evaluation_car)).setText("朗逸");
        ((TextView) page.findViewById(R.id.et_evaluation_year)).setText("18");
        // A two-digit year is refused with a toast, and no result is set.
        page.findViewById(R.id.btn_evaluation_submit).performClick();
        assertEquals("请填写正确的上牌年份", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.et_evaluation_year)).setText("2018");
        ((TextView) page.findViewById(R.id.et_evaluation_mileage)).setText("6.5");
        // With a four-digit year and a mileage filled in, submit sets RESULT_OK and returns the
        // year as an int extra.
        page.findViewById(R.id.btn_evaluation_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2018, shadowOf(page).getResultIntent().getIntExtra(CarEvaluationEnterInfoActivity.EXTRA_REGISTER_YEAR, 0));
    }
}
