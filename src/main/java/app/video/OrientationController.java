/*
 * Turns raw device-rotation angles into screen-orientation requests for a video screen. An
 * OrientationListener created in the constructor reports each angle back here.
 * mapRotationToOrientation maps the angle to one of four orientations, or to ORIENTATION_UNKNOWN
 * when it is not near a right angle. setOrientation then asks the OrientationTarget to switch.
 * onResume and onPause turn the sensor listener on and off, so angles arrive only between those
 * calls.
 */
package app.video;

import app.prefs.PreferenceStore;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import cn.callalin.android.core.config.CallalinConfig;

public class OrientationController {

    /**
     * Sentinel outside the ActivityInfo orientation constants, meaning "no decision";
     * setOrientation ignores it.
     */
    public static final int ORIENTATION_UNKNOWN = -10000;
    /**
     * Degrees either side of 0, 90, 180 and 270 that still count as that position; angles outside
     * every band are ignored.
     */
    public static final int ROTATE_TOLERANCE = 7;

    public final OrientationEventListener orientationListener;
    public final OrientationTarget activity;
    /**
     * Last orientation the target accepted, compared against to skip repeated requests for the
     * same value.
     */
    public int currentOrientation = ORIENTATION_UNKNOWN;

    public OrientationController(OrientationTarget activity) {
        this.activity = activity;
        this.orientationListener = new OrientationListener(this, CallalinConfig.getContext());
    }

    /**
     * Updates currentOrientation only when the target reports success, so a refused request is
     * tried again on the next sensor event.
     */
    private void setOrientation(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN && orientation != currentOrientation) {
            final OrientationTarget target = activity;
            if (target != null && target.setRequestedOrientation(orientation)) {
                currentOrientation = orientation;
            }
        }
    }

    public void onPause() {
        orientationListener.disable();
    }

    public void onResume() {
        // Sensor events are enabled only when the rotatable preference is true, which is also its
        // default when unset; otherwise the orientation stays fixed.
        if (PreferenceStore.getInstance().getBoolean("toutiao__video_rotatable", true)) {
            orientationListener.enable();
        }
    }

    /**
     * Example: 5 and 355 give portrait, 90 gives reverse landscape, 185 gives reverse portrait,
     * 265 gives landscape. An angle such as 45 falls in no band and returns ORIENTATION_UNKNOWN,
     * so the current orientation is kept.
     */
    private int mapRotationToOrientation(int rotation) {
        int orientation = ORIENTATION_UNKNOWN;
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return orientation;
        }
        // The portrait band spans the wrap-around point: 0 to 7 and 354 to 359 degrees.
        if ((rotation >= 0 && rotation <= (0 * 90 + ROTATE_TOLERANCE)) || rotation > (360 - ROTATE_TOLERANCE)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation > (90 - ROTATE_TOLERANCE) && rotation <= (90 + ROTATE_TOLERANCE)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (rotation > (180 - ROTATE_TOLERANCE) && rotation <= (180 + ROTATE_TOLERANCE)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotation > (270 - ROTATE_TOLERANCE) && rotation <= (270 + ROTATE_TOLERANCE)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return orientation;
    }

    /**
     * Static bridge so OrientationListener can reach the private mapping.
     */
    public static int getMappedOrientation(OrientationController controller, int rotation) {
        return controller.mapRotationToOrientation(rotation);
    }

    public static void applyOrientation(OrientationController controller, int orientation) {
        controller.setOrientation(orientation);
    }

    // 请求屏幕方向的回调
    public interface OrientationTarget {
        boolean setRequestedOrientation(int orientation);
    }
}
