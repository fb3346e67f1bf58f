/*
 * Sets up the same agreement checkbox and clickable text for the driver-license flow. The initial
 * state comes from the driver-license config and defaults to checked when that config or its flag
 * is missing. ProtocolAgreementSpan and PrivacyPolicySpan make the two titles tappable.
 */
package app.calmetec.viewholder

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import cn.callalin.calmetec.R

import app.calmetec.config.LoginConfigManager

class ProtocolViewHolder(mActivity: Activity?) {

    companion object {
        val TAG: String = ProtocolViewHolder::class.java.simpleName
    }

    private var protocolCheckBox: CheckBox? = null
    private var protocolTextView: TextView? = null
    private var hintView: TextView? = null

    init {
        val supportProtocol = LoginConfigManager.getInstance().driverLicenseConfig?.isAgreementChecked ?: true

        hintView = mActivity?.findViewById(R.id.tv_user_protocol_hint)
        protocolCheckBox = mActivity?.findViewById(R.id.cb_user_protocol)
        protocolTextView = mActivity?.findViewById(R.id.tv_user_protocol)

        val spannable = SpannableString("《用户使用协议》和《隐私政策》")
        spannable.linkSpan("《用户使用协议》", ProtocolAgreementSpan(mActivity))
        spannable.linkSpan("《隐私政策》", PrivacyPolicySpan(mActivity))
        protocolTextView?.text = spannable
        protocolTextView?.movementMethod = LinkMovementMethod.getInstance()

        protocolCheckBox?.setOnCheckedChangeListener(ProtocolCheckedListener(this))
        // This is applied after ProtocolCheckedListener is attached, so the listener sees the
        // change whenever it alters the checkbox's current state.
        protocolCheckBox?.isChecked = supportProtocol
    }

    fun showHintView() {
        hintView?.visibility = View.VISIBLE
    }

    fun isChecked(): Boolean? {
        // Returns null when the activity was null or has no checkbox with this id.
        return protocolCheckBox?.isChecked
    }

    private fun SpannableString.linkSpan(keyword: String, span: ClickableSpan) {
        // Only the first occurrence of keyword is linked. An absent keyword leaves the text
        // unstyled.
        if (this.toString().contains(keyword)) {
            val start = this.toString().indexOf(keyword)
            val end = start + keyword.length
            this.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

    }
}
