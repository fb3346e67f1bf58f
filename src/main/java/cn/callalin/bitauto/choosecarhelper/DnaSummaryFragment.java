/*
 * Shows the user's saved DNA answers (budget, job, planned use, planned month, era, gender and
 * avatar) as buttons around a center image. Tapping any of them opens the matching edit screen
 * through one small listener class per view. initViews must run before initListeners and bindData,
 * because both use the fields it sets. After the first resume, onResume rereads UserDnaInfoPrefs
 * so edits made on another screen show on return. onStartLoading starts endless drift animations
 * on six views; flowAnimators keeps them so cancelFlow can stop them before a restart and in
 * onDestroyView.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.Utils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class DnaSummaryFragment extends BitautoBaseFragment {
    private Button btnUserCount;
    private Button btnEra;
    private Button btnPlanMonth;
    private Button btnProfession;
    private Button btnBudget;
    private CallalinImageView centerItem;
    private CallalinCircleImageView centerGender;
    /**
     * Lets the first onResume skip rebinding and leave the first bind to initData. Every later
     * resume rebinds.
     */
    private boolean firstResume = true;
    /**
     * One running AnimatorSet per animated view, in the order animateFlow adds them. cancelFlow
     * empties the list.
     */
    private final List<AnimatorSet> flowAnimators = new ArrayList<AnimatorSet>();

    public static DnaSummaryFragment newInstance() {
        return new DnaSummaryFragment();
    }

    @Override
    protected void onStartLoading() {
        animateFlow();
    }

    @Override
    public void initViews() {
        btnUserCount = (Button) findCastedViewById(R.id.btnUerCount);
        btnEra = (Button) findCastedViewById(R.id.btnEra);
        btnPlanMonth = (Button) findCastedViewById(R.id.btnPlanMonth);
        btnProfession = (Button) findCastedViewById(R.id.btnProfession);
        btnBudget = (Button) findCastedViewById(R.id.btnBudget);
        centerItem = (CallalinImageView) findCastedViewById(R.id.center_item);
        centerGender = (CallalinCircleImageView) findCastedViewById(R.id.center_gender);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        btnPlanMonth.setOnClickListener(new DnaSummaryPlanMonthClickListener(this));
        btnBudget.setOnClickListener(new DnaSummaryBudgetClickListener(this));
        btnProfession.setOnClickListener(new DnaSummaryProfessionClickListener(this));
        btnUserCount.setOnClickListener(new DnaSummaryUserCountClickListener(this));
        btnEra.setOnClickListener(new DnaSummaryEraClickListener(this));
        centerItem.setOnClickListener(new DnaSummaryUserInfoClickListener(this));
        centerGender.setOnClickListener(new DnaSummaryGenderClickListener(this));
    }

    @Override
    public void initData() {
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            bindData();
        }
        firstResume = false;
    }

    @Override
    public void onDestroyView() {
        // The animators repeat forever, so they are stopped here before the base class tears down
        // the views they move.
        cancelFlow();
        super.onDestroyView();
    }

    private void cancelFlow() {
        for (AnimatorSet set : flowAnimators) {
            set.cancel();
        }
        flowAnimators.clear();
    }

    private void bindData() {

        // Each call to UserDnaInfoPrefs.from() reads the current stored answers, so a rebind picks
        // up values changed elsewhere.
        btnBudget.setText(UserDnaInfoPrefs.from().getPriceRangeText());
        btnProfession.setText(UserDnaInfoPrefs.from().getJobText());
        btnUserCount.setText(UserDnaInfoPrefs.from().getPlanUseText());
        btnPlanMonth.setText(UserDnaInfoPrefs.from().getPlanMonthText());
        btnEra.setText(UserDnaInfoPrefs.from().getEraText());
        // Gender is compared as a string. Only "1" shows the male icon; any other value, null
        // included, shows the female icon.
        if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
            centerGender.loadResourceImage(R.drawable.bitauto__gender_icon_male, 0);
        } else {
            centerGender.loadResourceImage(R.drawable.bitauto__gender_icon_female, 0);
        }
        Utils.setUserAvatarByProfile(centerItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__choose_car_helper_dna_summary_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    private void animateFlow() {
        // Cancelling first means a repeated onStartLoading replaces the loops instead of stacking
        // a second set on the same views.
        cancelFlow();
        flowAnimators.add(generateAnimateFlow(btnBudget));
        flowAnimators.add(generateAnimateFlow(btnProfession));
        flowAnimators.add(generateAnimateFlow(btnPlanMonth));
        flowAnimators.add(generateAnimateFlow(btnEra));
        flowAnimators.add(generateAnimateFlow(btnUserCount));
        flowAnimators.add(generateAnimateFlow(centerGender));
    }

    private AnimatorSet generateAnimateFlow(View view) {
        AnimatorSet animatorSet = new AnimatorSet();

        // X amplitude falls in 1..20 pixels and Y in 1..10, because Math.random() is in [0,1). For
        // example, 0.5 gives (int)10.0 + 1 = 11 for X.
        int randomX = (int) (Math.random() * 20) + 1;
        int randomY = (int) (Math.random() * 10) + 1;
        // repeat mode 1 = restart, repeat count -1 = forever
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", 0, randomX, -randomX, 0).setDuration(2000);
        animatorX.setRepeatMode(1);
        animatorX.setRepeatCount(-1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 0, randomY, -randomY, 0).setDuration(2000);
        animatorY.setRepeatMode(1);
        animatorY.setRepeatCount(-1);
        // Both axes run together, each moving 0 → +r → −r → 0 over 2000 ms, so every cycle ends
        // where it began and the restart does not jump.
        animatorSet.play(animatorX).with(animatorY);
        // The set is started here and returned, so the caller only has to store it for later
        // cancelling.
        animatorSet.start();
        return animatorSet;
    }
}
