/*
 * Broadcast receiver that handles the photo recognition actions for AddDriverLicenseFragment. The
 * photo and album actions only record events. A finish action that carries ParseDriverLicenseData
 * resets the fragment and saves the converted license, and a fail action raises the fragment's
 * fail count.
 */
package app.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import com.callalin.takepicture.api.ParseDriverLicenseData;

import app.calmetec.util.EventTracker;

import java.io.Serializable;

import app.util.Logger2;

/**
 * 驾照拍照识别广播接收器
 */
public class LicenseTakeReceiver extends BroadcastReceiver {
    public final AddDriverLicenseFragment fragment;

    public LicenseTakeReceiver(AddDriverLicenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FINISH")) {
            Serializable serializableExtra = intent
                    .getSerializableExtra("KEY_TAKE_DRIVER_LICENSE_PARSED_DATA");
            // A finish intent without this parsed data, or with data of another type, is ignored.
            if (serializableExtra != null && serializableExtra instanceof ParseDriverLicenseData) {
                ParseDriverLicenseData licenseData = (ParseDriverLicenseData) serializableExtra;
                EventTracker.AddCarEvents.ocrTabSuccess();
                fragment.reset();
                DrivingLicenseEntity data = DrivingLicenseEntity.tranOcrData(licenseData);
                fragment.saveLicense(data);
            }
        } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_TAKE_PICTURE")) {
            EventTracker.AddCarEvents.ocrTabPhoto();
        } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_ALBUM")) {
            EventTracker.AddCarEvents.ocrTabAlbum();
        } else if (TextUtils.equals(intent.getAction(), "ACTION_TAKE_LICENSE_FAIL")) {
            EventTracker.AddCarEvents.ocrTabFailed();
            fragment.incrementFailCount();
            // Both checks test equality, so each fires once per count: the second failure shows
            // the manual input hint and the third switches to tab 0. showTab(0) resets the count
            // to 0, so the cycle starts again.
            if (fragment.getFailCount() == 2) {
                fragment.showManualInputHint();
                Logger2.d(fragment.TAG, "下一次toast 切换手动输入");
            }
            if (fragment.getFailCount() == 3) {
                fragment.showTab(0);
            }
        }
    }
}
