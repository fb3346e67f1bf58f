/*
 * Sensor listener that logs each angle it receives and passes it through OrientationController's
 * mapping and apply steps, so the controller decides whether the screen turns.
 */
package app.video;

import android.content.Context;
import android.view.OrientationEventListener;

import app.util.Logger2;

public class OrientationListener extends OrientationEventListener {

    public final OrientationController controller;

    public OrientationListener(OrientationController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Logger2.e("OrientationEventListener", "rotation : " + orientation);
        final int apply = OrientationController.getMappedOrientation(controller, orientation);
        OrientationController.applyOrientation(controller, apply);
    }

}
