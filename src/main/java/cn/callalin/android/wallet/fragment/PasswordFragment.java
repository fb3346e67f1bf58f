/*
 * Runs a six-digit numeric password entry screen as a small step machine: the keyboard and
 * password views report input back to this fragment, and each full entry is handled according to
 * the current Step. The Mode argument picks the title text and whether the flow starts by
 * verifying an existing password or by setting a new one. Setting takes a first entry and then a
 * confirmation, and sends the final value to the host activity in a Bundle. Verification hands the
 * entry to a background task. Each step change clears the typed digits and tells the host which
 * phase is active.
 */
package cn.callalin.android.wallet.fragment;

import app.util.Logger2;

import cn.callalin.android.wallet.fragment.KeyboardListener;
import cn.callalin.android.wallet.fragment.PasswordChangeListener;
import cn.callalin.android.wallet.fragment.VerifyPasswordTask;

import cn.callalin.android.wallet.fragment.interaction.OnFragmentInteractionListener;

import cn.callalin.android.core.base.TaskExecutor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.wallet.AppResources;
import cn.callalin.android.wallet.activity.WalletBaseActivity;
import cn.callalin.android.wallet.fragment.interaction.Event;
import cn.callalin.android.wallet.view.NumberKeyboardView;
import cn.callalin.android.wallet.view.PasswordView;

import cn.callalin.android.ui.framework.fragment.BaseFrameworkFragment;

public class PasswordFragment extends BaseFrameworkFragment {

    /**
     * An entry must reach this length before onPasswordComplete acts on it; isValidPassword checks
     * the same length with the literal 6, so both must change together.
     */
    public static final int PASSWORD_LENGTH = 6;

    /**
     * Set by newInstance and read back in onInflated. The VERIFY_ modes start the flow in
     * STEP_VERIFY unless IS_VERIFY says otherwise, the SET_ modes start in STEP_FIRST, and
     * updateTitle maps each mode to its title text.
     */
    public enum Mode {
        SET_IN_CREATE_ACCOUNT,      // 创建账户时设置密码
        SET_IN_MODIFY_PASSWORD,     // 修改密码时设置密码
        SET_IN_FIND_PASSWORD,       // 找回密码时设置密码
        VERIFY_IN_MODIFY_PASSWORD,  // 修改密码时验证身份
        VERIFY_IN_MODIFY_BIND_PHONE,// 修改绑定手机号时验证身份
        VERIFY_IN_MODIFY_WITHDRAW_ACCOUNT,// 修改提现账户时验证身份
        VERIFY_IN_WITHDRAW          // 提现时验证身份
    }

    /**
     * Stored in step by setStep. STEP_FIRST and STET_CONFIRM form the loop for setting a new
     * password, and STEP_VERIFY is a single check.
     */
    public enum Step {
        STEP_VERIFY,  //验证密码
        STEP_FIRST,   //第一次输入密码
        STET_CONFIRM  //确认密码
    }

    /**
     * Reasons passed to showError, which sends the user back to STEP_FIRST before showing the
     * matching message.
     */
    public enum Error {
        NOT_SAME,//两次输入密码不一致
        SAME_WITH_OLD// 新密码与旧密码一致
    }


    public PasswordView passwordView;
    public TextView titleView;
    public TextView descriptionView;
    public NumberKeyboardView keyboardView;
    public OnFragmentInteractionListener mListener; //Activity的监听器
    /**
     * Stays null until init runs while the fragment is both visible and added.
     */
    public Step step;//当前步骤
    /**
     * Holds the first entry between STEP_FIRST and STET_CONFIRM. A failed confirmation does not
     * clear it; the next first entry overwrites it.
     */
    public String password;//用于传递到下个页面
    public Mode mode;

    //true:当前模式为验证，
    //false:当前模式为输入新密码
    public boolean isVerify = false;
    /**
     * Stays null unless setOldPassword is called, and equals against null is never true, so then
     * no entry is rejected as matching the old password.
     */
    public String oldPassword;//用于保存老密码

    public void setOldPassword(String s) {
        oldPassword = s;
    }

    @Override
    public int getLayoutResId() {
        return AppResources.layout.wallet__fragment_transaction_password;
    }

    @Override
    public String getStatName() {
        return "\u8f93\u5165\u5bc6\u7801\u9875\u9762";
    }

    /**
     * Sets only the title, and several modes share the same text. setStep calls it for STEP_VERIFY
     * and STEP_FIRST, which restores the mode's title after the confirm step replaced it.
     */
    private void updateTitle() {
        switch (mode) {
            case SET_IN_CREATE_ACCOUNT:
                titleView.setText("\u8bf7\u8bbe\u7f6e\u94b1\u5305\u4ea4\u6613\u5bc6\u7801\uff0c\u7528\u4e8e\u4ea4\u6613\u9a8c\u8bc1\u3002");
                break;
            case SET_IN_MODIFY_PASSWORD:
                titleView.setText("\u8bf7\u8bbe\u7f6e\u94b1\u5305\u4ea4\u6613\u5bc6\u7801\uff0c\u7528\u4e8e\u4ea4\u6613\u9a8c\u8bc1\u3002");
                break;
            case SET_IN_FIND_PASSWORD:
                titleView.setText("\u8bf7\u8bbe\u7f6e\u65b0\u7684\u4ea4\u6613\u5bc6\u7801\uff0c\u7528\u4e8e\u4ea4\u6613\u9a8c\u8bc1\u3002");
                break;
            case VERIFY_IN_MODIFY_PASSWORD:
                titleView.setText("\u4e3a\u4e86\u4fdd\u969c\u60a8\u7684\u5e10\u53f7\u5b89\u5168\uff0c\u8bf7\u5148\u8f93\u5165\u539f\u4ea4\u6613\u5bc6\u7801\u3002");
                break;
            case VERIFY_IN_MODIFY_BIND_PHONE:
                titleView.setText("\u4e3a\u4e86\u8d26\u6237\u5b89\u5168\uff0c\u8bf7\u5148\u8f93\u5165\u4ea4\u6613\u5bc6\u7801\u4ee5\u9a8c\u8bc1\u8eab\u4efd");
                break;
            case VERIFY_IN_MODIFY_WITHDRAW_ACCOUNT:
                titleView.setText("\u4e3a\u4e86\u8d26\u6237\u5b89\u5168\uff0c\u8bf7\u5148\u8f93\u5165\u4ea4\u6613\u5bc6\u7801\u4ee5\u9a8c\u8bc1\u8eab\u4efd");
                break;
            case VERIFY_IN_WITHDRAW:
                titleView.setText("\u4e3a\u4e86\u8d26\u6237\u5b89\u5168\uff0c\u8bf7\u5148\u8f93\u5165\u4ea4\u6613\u5bc6\u7801\u4ee5\u9a8c\u8bc1\u8eab\u4efd");
                break;
        }
    }

    /**
     * Entries shorter or longer than PASSWORD_LENGTH are ignored, so partial input has no effect.
     * Example: a first entry of 123456 confirmed with 123456 posts PASSWORD_CONFIRMED carrying
     * 123456; the same first entry confirmed with 654321 shows NOT_SAME and restarts at
     * STEP_FIRST.
     */
    private void onPasswordComplete(String password) {
        if (password.length() == PASSWORD_LENGTH) {
            if (!isValidPassword(password)) {
                Logger2.e("Wallet", "WTF!!!");
                // Clearing lets the user retype without leaving the current step.
                passwordView.clearPassword();;
                return;
            }

            switch (step) {
                case STEP_VERIFY:
                    verify(password);
                    break;
                case STEP_FIRST:
                    // The comparison runs before the value is stored, so a new password equal to
                    // the old one never reaches the confirm step.
                    if (password.equals(oldPassword)) {
                        showError(Error.SAME_WITH_OLD);
                    } else {
                        this.password = password;
                        setStep(Step.STET_CONFIRM);
                    }
                    break;
                case STET_CONFIRM:
                    if (this.password.equals(password)) {
                        // 两次密码一致，返回成功结果
                        Bundle bundle = new Bundle();
                        // The host reads the value under the key PASSWORD. The step is not changed
                        // here, so the fragment stays in STET_CONFIRM.
                        bundle.putString("PASSWORD", this.password);
                        mListener.onFragmentInteraction(Event.PASSWORD_CONFIRMED, bundle);
                    } else {
                        // 两次密码不一致，重新设置
                        showError(Error.NOT_SAME);
                    }
                    break;
            }
        }
    }

    // 是否为6位数字
    public static boolean isValidPassword(String s) {
        // Null and any length other than 6 fail before the loop. Character.isDigit accepts any
        // Unicode decimal digit, not only ASCII 0 to 9.
        if (s == null || s.length() != 6) {
            return false;
        }
        for (char c : s.toCharArray()) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * These static methods give code holding a fragment instance access to its password view, its
     * listener and the private onPasswordComplete.
     */
    public static PasswordView getPasswordView(PasswordFragment fragment) {
        return fragment.passwordView;
    }

    public static OnFragmentInteractionListener getListener(PasswordFragment fragment) {
        return fragment.mListener;
    }

    /**
     * The entry goes through the same length check and step logic as input typed on the keyboard.
     */
    public static void dispatchPassword(PasswordFragment fragment, String s) {
        fragment.onPasswordComplete(s);
    }

    /**
     * Stores the mode under MODE as a Serializable. No IS_VERIFY value is put, so the verify modes
     * fall back to the default true in onInflated.
     */
    public static PasswordFragment newInstance(Mode mode) {
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable("MODE", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        // Without arguments, mode stays null and isVerify stays false.
        if (getArguments() != null) {
            mode = (Mode) getArguments().getSerializable("MODE");
            // Only the four verify modes read IS_VERIFY, defaulting to true; the set modes keep
            // isVerify false.
            if (mode == Mode.VERIFY_IN_MODIFY_BIND_PHONE) {
                isVerify = getArguments().getBoolean("IS_VERIFY", true);
            } else if (mode == Mode.VERIFY_IN_MODIFY_PASSWORD ||
                    mode == Mode.VERIFY_IN_MODIFY_WITHDRAW_ACCOUNT ||
                    mode == Mode.VERIFY_IN_WITHDRAW) {
                isVerify = getArguments().getBoolean("IS_VERIFY", true);
            }
        }
        titleView = (TextView) rootView.findViewById(AppResources.ResIds.wallet__page_title);
        descriptionView = (TextView) rootView.findViewById(AppResources.ResIds.wallet__page_description);
        passwordView = (PasswordView) rootView.findViewById(AppResources.ResIds.wallet__password_view);
        keyboardView = (NumberKeyboardView) rootView.findViewById(AppResources.ResIds.wallet__keyboard);
        // Both listeners are wired before init, so the first step starts with input already routed
        // back to this fragment.
        keyboardView.setKeyboardListener(new KeyboardListener(this));
        passwordView.setPasswordChangeListener(new PasswordChangeListener(this));
        init();
    }

    /**
     * Called from onInflated and from setUserVisibleHint, and acts only when the fragment is
     * visible and added. Each run restarts the flow at its first step and clears any digits
     * already typed.
     */
    private void init() {
        if (getUserVisibleHint() && isAdded()) {
            if (isVerify) {
                setStep(Step.STEP_VERIFY);
            } else {
                setStep(Step.STEP_FIRST);
            }
        }
    }

    /**
     * Clears the entry before switching, so digits never carry over between steps, then reports
     * the phase to the host. The confirm step hides the description and uses a fixed prompt in
     * place of the mode title.
     */
    private void setStep(Step step) {
        passwordView.clearPassword();
        this.step = step;
        switch (step) {
            case STEP_VERIFY:
                mListener.onFragmentInteraction(Event.PASSWORD_VERIFYING, null);// 当前正在校验密码
                updateTitle();
                break;
            case STEP_FIRST:
                mListener.onFragmentInteraction(Event.PASSWORD_TYPING, null);// 正在输入
                updateTitle();
                break;
            case STET_CONFIRM:
                mListener.onFragmentInteraction(Event.PASSWORD_CONFIRMING, null);//确认输入密码
                descriptionView.setVisibility(View.GONE);
                titleView.setText("\u8bf7\u518d\u6b21\u586b\u5199\u4ee5\u786e\u8ba4");
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws as soon as the fragment attaches to a host that lacks the listener, since every
        // setStep call goes through mListener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is held only between attach and detach.
        mListener = null;
    }

    /**
     * Returns the value stored by the last STEP_FIRST pass, or null if there was none.
     */
    public String getPassword() {
        return password;
    }

    private void verify(String password) {
        // The loading indicator appears only when the host is a WalletBaseActivity. The check runs
        // on TaskExecutor with this fragment and the entry, so its result arrives outside this
        // method.
        if (getActivity() instanceof WalletBaseActivity) {
            ((WalletBaseActivity) getActivity()).showLoading("\u6b63\u5728\u9a8c\u8bc1\u5bc6\u7801...");
        }
        TaskExecutor.execute(new VerifyPasswordTask(this, password));
    }

    /**
     * 显示错误
     */
    private void showError(Error error) {
        // setStep runs first because it resets to STEP_FIRST, restores the mode title and clears
        // the input. The description is made visible afterwards because the confirm step may have
        // hidden it.
        setStep(Step.STEP_FIRST);
        descriptionView.setVisibility(View.VISIBLE);
        switch (error) {
            case NOT_SAME:
                descriptionView.setText("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                break;
            case SAME_WITH_OLD:
                descriptionView.setText("\u60a8\u8bbe\u7f6e\u7684\u65b0\u5bc6\u7801\u4e0e\u8001\u5bc6\u7801\u76f8\u540c\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                break;
            default:
                descriptionView.setVisibility(View.GONE);
                break;
        }
    }
}
