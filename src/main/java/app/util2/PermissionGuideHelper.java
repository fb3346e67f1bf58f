/*
 * Shows a guide dialog before the system asks for location, storage and phone-state permissions.
 * On API 23 and above, requestPermissionsWithGuide checks whether any of four permissions is
 * missing. If one is, it shows the dialog, which lists the missing groups or all three when
 * forced. The dialog's PermissionRequestCallback then requests the permissions. Otherwise the
 * listener at once gets a success result with an empty list.
 */
package app.util2;

import permission.PermissionsResultListener;
import app.permission.guide.PermissionGuideDialog;
import app.util.PermissionUtils;

import app.calmetec.util.PreferenceUtils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.xiaomi.android.wz.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideHelper {
    public static void requestPermissionsWithGuide(CallalinActivity activity,
                                                   PermissionsResultListener callback, boolean forceRequestAllPermission) {
        // Below API 23 permissions are granted at install, so requestPermission is false and no
        // dialog appears.
        boolean requestPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !PermissionUtils.hasPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE);
        if (requestPermission) {
            showPermissionGuide(activity, activity.getSupportFragmentManager(), callback, forceRequestAllPermission);

            // The preference is cleared right after show is called, not when the dialog closes.
            PreferenceUtils.clearPermissionGuideDialog();
        } else {
            callback.permissionsResult(new PermissionsResult(true, new ArrayList<>()));
        }
    }

    public static void showPermissionGuide(Activity activity,
                                           FragmentManager fragmentManager,
                                           PermissionsResultListener callback,
                                           boolean forceRequestAllPermission) {
        List<PermissionItemModel> permissionItemModelList = new ArrayList<>();
        // forceRequestAllPermission adds each group even when it is already granted, so a forced
        // dialog always lists all three items.
        if (!PermissionUtils.hasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) || forceRequestAllPermission) {
            permissionItemModelList.add(new PermissionItemModel(
                    "定位信息",
                    "开启定位权限，便于为您提供更精准的天气信息、当地限号信息和PM值信息",
                    R.drawable.core__ic_permission_locating
            ));
        }
        // Storage counts as missing if either the read or the write permission is missing, and
        // both share one item.
        if (!PermissionUtils.hasPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !PermissionUtils.hasPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE) ||
                forceRequestAllPermission) {
            permissionItemModelList.add(new PermissionItemModel(
                    "手机存储",
                    "开启手机存储权限，便于为您存储图片，更精准地识别车辆信息",
                    R.drawable.core__ic_permission_storage
            ));
        }
        if (!PermissionUtils.hasPermission(
                Manifest.permission.READ_PHONE_STATE) ||
                forceRequestAllPermission) {
            permissionItemModelList.add(new PermissionItemModel(
                    "手机状态",
                    "开启手机状态权限，便于为您提供最精准的服务",
                    R.drawable.core__ic_permission_phone_state
            ));
        }
        // Reached from requestPermissionsWithGuide, at least one item is always present. A direct
        // call with everything granted and no forcing passes an empty item list.
        PermissionGuideModel guideModel = new PermissionGuideModel(
                "温馨提示",
                "感谢您下载" + activity.getString(R.string.app_name) + "，为了给您提供更好的体验，建议您自行开启以下权限",
                "知道了",
                permissionItemModelList
        );
        // The listener receives the outcome of the system permission request that follows the
        // dialog, not of the dialog itself.
        PermissionGuideDialog.show(fragmentManager, guideModel,
                new PermissionRequestCallback(activity, callback));
    }
}
