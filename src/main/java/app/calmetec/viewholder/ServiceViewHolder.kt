/*
 * Controls an optional notification checkbox and phone number field. init must run first. It picks
 * the add-car or edit-car config and hides both rows when display is off. Otherwise it shows the
 * phone field only while no phone is on file and the box is checked. validate then requires a
 * valid mobile number only in that remaining case, and submitPhone passes a non-blank number to
 * CallalinConfig.execute.
 */
package app.calmetec.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import app.calmetec.util.ViewUtils
import app.util.Logger2
import app.util.PhoneUtils
import cn.callalin.android.core.utils.StringUtils
import app.util.ThreadUtils

import request.SubmitRequest

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.calmetec.R
import cn.callalin.calmetec.entity.EditCarConfig

import app.calmetec.config.LoginConfigManager

class ServiceViewHolder(rootView: View?) {

    companion object {
        val TAG: String = ServiceViewHolder::class.java.simpleName
    }

    /**
     * This is null until init runs, or when LoginConfigManager has no matching config. In that
     * case validate falls through to the checkbox checks.
     */
    var config: EditCarConfig? = null
    var notificationLayout: ViewGroup? = null
    var phoneLayout: ViewGroup? = null
    var notificationCheckBox: CheckBox? = null
    var  textView: TextView? = null
    var phoneEditText: EditText? = null

    init {
        notificationLayout = rootView?.findViewById(R.id.rl_service_notification)
        phoneLayout = rootView?.findViewById(R.id.rl_service_phone_number)
        notificationCheckBox = rootView?.findViewById(R.id.cb_service_notification)
        phoneEditText = rootView?.findViewById(R.id.et_service_phone_number)
    }

    fun validate(): Boolean {
        // The checks run in order and the first match returns true: a hidden field, a config that
        // is off or already has a phone, a missing checkbox, or an unchecked box. Only the
        // remaining case reaches the number checks.
        if (phoneEditText?.visibility == View.GONE) {
            // 手机号输入框不可见时，不做强行校验
            return true
        }

        var dl = config

        if (dl != null && (!dl.display || dl.hasPhone)) {
            return true
        }

        if (notificationCheckBox == null) {
            return true
        }

        if (notificationCheckBox?.isChecked == false) {
            return true
        }

        val phoneNumber = phoneEditText?.text.toString()

        if (StringUtils.isEmpty(phoneNumber)) {
            ThreadUtils.toast("请填写手机号")
            // Focus moves to the field only for an empty number, not for a malformed one.
            ViewUtils.requestFocus(phoneEditText)
            return false
        }

        if (!PhoneUtils.isValidMobile(phoneNumber)) {
            ThreadUtils.toast("请填写正确的手机号")
            return false
        }

        return true
    }

    /**
     * Submits on the CallalinConfig executor only when the trimmed number is not empty; blank input
     * sends nothing.
     */
    fun submitPhone(cityCode: String?, plate: String?) {
        val phoneNumber = phoneEditText?.text.toString().trim()

        if (StringUtils.isNotEmpty(phoneNumber)) {
            val submitRequest = SubmitRequest()
            CallalinConfig.execute(PhoneSubmitTask(submitRequest, cityCode, plate, phoneNumber))
        }
    }

    fun init(inAddCar: Boolean) {
        config = if (inAddCar) LoginConfigManager.getInstance().addCarConfig else LoginConfigManager.getInstance().editCarConfig

        // Returning here skips attaching ServiceCheckedListener, so the checkbox has no listener
        // while display is off.
        if (config != null && config?.display == false) {
            notificationLayout?.visibility = View.GONE
            phoneLayout?.visibility = View.GONE
            Logger2.d(TAG, "display:false => 不显示违章提醒选项")
            return
        }

        notificationLayout?.visibility = View.VISIBLE
        phoneLayout?.visibility = View.VISIBLE

        // A null config skips this block, which leaves both rows visible and the checkbox
        // unchanged.
        config?.apply {
            notificationCheckBox?.isChecked = check
            if (StringUtils.isNotEmpty("")) {
                textView?.text = txt
            }
            if (hasPhone) {
                phoneLayout?.visibility = View.GONE

                Logger2.d(TAG, "hasPhone:true => 不显示手机号输入框")
                // Because apply is inline, this return leaves init itself, so a config with a
                // phone also skips the listener below.
                return
            } else if (check) {
                phoneLayout?.visibility = View.VISIBLE
            } else {
                phoneLayout?.visibility = View.GONE
            }
        }

        // The listener is attached after isChecked was set, so it does not fire for the initial
        // state.
        notificationCheckBox?.setOnCheckedChangeListener(ServiceCheckedListener(this))
    }


}
