/*
 * Reacts to the result of a location permission request for an oil-price controller. When every
 * requested permission is granted, it passes a LocateTask bound to the controller's location
 * handler to CallalinConfig.execute and then logs. A null result, or any permission not granted,
 * only logs under the controller's tag.
 */
package callback;

import app.util.Logger2;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionsResult;

import location.LocateTask;
import permission.PermissionsResultListener;

public final class LocationPermissionCallback implements PermissionsResultListener {
    public final OilPriceController controller;

    @Override
    public final void permissionsResult(PermissionsResult permissionResult) {
        if (permissionResult != null && permissionResult.getGrantedAll()) {
            CallalinConfig.execute(new LocateTask(controller.getLocationHandler(), true));
            Logger2.e(controller.getTAG(), "定位权限OK => 开始定位");
        } else { //拒绝授权
            Logger2.e(controller.getTAG(), "用户拒绝授权");
        }
    }

    public LocationPermissionCallback(OilPriceController controller) {
        this.controller = controller;
    }
}
