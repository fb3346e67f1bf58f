/*
 * Binds the login row and the user-agreement checkbox on an add-car or edit-car screen. The
 * constructor finds the views in the given activity and picks a login config by activity type. It
 * makes both titles in the agreement text clickable and sets the checkbox's initial state after
 * attaching its listener. A null activity leaves every view null, so later calls do nothing and
 * isChecked returns null.
 */
package app.calmetec.viewholder

import android.app.Activity
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.calmetec.R
import cn.callalin.xiaomi.android.wz.activity.EditCarsActivity

import app.calmetec.config.LoginConfigManager

class LoginAndProtocolViewHolder(mActivity: Activity?) {

    companion object {
        val TAG: String = LoginAndProtocolViewHolder::class.java.simpleName
    }

    private var loginLayout: View? = null
    private var protocolCheckBox: CheckBox? = null
    private var protocolTextView: TextView? = null
    private var protocolHintView: TextView? = null

    init {
        // Any activity other than EditCarsActivity, including null, counts as adding a car.
        val addCar = mActivity !is EditCarsActivity
        // A missing config, or a missing flag in it, defaults the agreement to checked.
        val supportProtocol = (if (addCar) LoginConfigManager.getInstance().addCarConfig else LoginConfigManager.getInstance().editCarConfig)?.isAgreementChecked ?: true

        loginLayout = mActivity?.findViewById(R.id.ll_login)
        protocolHintView = mActivity?.findViewById(R.id.tv_user_protocol_hint)
        loginLayout?.setOnClickListener(LoginClickListener(addCar, mActivity))
        protocolCheckBox = mActivity?.findViewById(R.id.cb_user_protocol)
        protocolTextView = mActivity?.findViewById(R.id.tv_user_protocol)

        var spannable = SpannableString("《用户使用协议》和《隐私政策》")
        spannable.linkSpan("《用户使用协议》", ProtocolAgreementSpan(mActivity))
        spannable.linkSpan("《隐私政策》", PrivacyPolicySpan(mActivity))
        protocolTextView?.text = spannable
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        protocolTextView?.movementMethod = LinkMovementMethod.getInstance()

        val loginTextView: TextView? = mActivity?.findViewById(R.id.tv_login)
        loginTextView?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        loginTextView?.text = "点击登录"
        updateLoginVisibility()

        protocolCheckBox?.setOnCheckedChangeListener(LoginProtocolCheckedListener(this))
        // This is set after LoginProtocolCheckedListener is attached, so the listener sees the
        // change whenever it alters the checkbox's current state.
        protocolCheckBox?.isChecked = supportProtocol
    }

    fun showProtocolHint() {
        protocolHintView?.visibility = View.VISIBLE
    }

    fun updateLoginVisibility() {
        if (AccountManager.getInstance().isLogin) {
            loginLayout?.visibility = View.GONE
        } else {
            loginLayout?.visibility = View.VISIBLE
        }
    }

    fun isChecked(): Boolean? {
        return protocolCheckBox?.isChecked
    }

    private fun SpannableString.linkSpan(keyword: String, span: ClickableSpan) {
        if (this.toString().contains(keyword)) {
            // Only the first occurrence is linked. In the agreement text the first title spans 0
            // to 8, "和" sits at 8, and the second title spans 9 to 15. A missing keyword leaves
            // the text unchanged.
            val start = this.toString().indexOf(keyword)
            val end = start + keyword.length
            this.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

    }

}
