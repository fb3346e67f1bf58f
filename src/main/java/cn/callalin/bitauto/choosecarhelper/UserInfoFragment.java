/*
 * Collects the user's name and mobile, prefilled from UserDnaInfoPrefs, and saves them back on
 * submit. The fromModify flag, which newInstance puts into the arguments, decides which statistics
 * event is sent and whether the result screen opens. Either way, the host activity finishes
 * afterwards.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;

/**
 * The last DNA page: the user's name and mobile. Saved, it shows the recommendations (or, when
 * changing the details from the summary, goes back there).
 */
public class UserInfoFragment extends BitautoBaseFragment {
    public static final String EXTRA_FROM_MODIFY = "from_modify";

    private boolean fromModify;
    private EditText nameEdit;
    private EditText mobileEdit;

    public static UserInfoFragment newInstance(boolean fromModify) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_MODIFY, fromModify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__choose_car_helper_user_info_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        // An absent flag reads as false, which means the first-time flow that opens the results.
        fromModify = extras.getBoolean(EXTRA_FROM_MODIFY, false);
    }

    @Override
    public void initViews() {
        nameEdit = findCastedViewById(R.id.etUserName);
        mobileEdit = findCastedViewById(R.id.etMobile);
        nameEdit.setText(UserDnaInfoPrefs.from().getUserName());
        mobileEdit.setText(UserDnaInfoPrefs.from().getMobile());
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public String getStatName() {
        return "DNA填写用户信息";
    }

    /**
     * The checks run in order and stop at the first failure with a toast. An empty name after
     * trimming is caught first, then the mobile is checked through Utils.isPhoneNumberValid; the
     * values are saved only when both pass.
     */
    void submit() {
        String name = nameEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isPhoneNumberValid(mobile)) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The values are saved before any navigation, so a later prefill in initViews sees the
        // trimmed name and mobile.
        UserDnaInfoPrefs.from().setUserName(name).setMobile(mobile).save();
        StatisticsUtil.onEvent(getActivity(), fromModify ? "修改个人信息-保存" : "填写个人信息-查看结果");
        // When coming from the summary, the activity simply finishes and the user returns there.
        // Otherwise the result activity starts first, and finish then closes this page.
        if (!fromModify) {
            startActivity(DnaResultActivity.newIntent(getActivity()));
        }
        getActivity().finish();
    }
}
