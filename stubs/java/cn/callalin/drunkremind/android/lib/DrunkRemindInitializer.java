/*
 * Stand-in for the used-car SDK (outside code no registry serves): its start-up, which would set
 * up the SDK's own screens and services; the used-car pages open through their web links here.
 */
package cn.callalin.drunkremind.android.lib;

import android.content.Context;

public class DrunkRemindInitializer {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
