/*
 * Registration runs once, in the constructor of the single instance, when the class is
 * initialized.
 */
package advert.debug;

import android.support.annotation.RestrictTo;

import core.AdContext;
import intercept.ListenerRegistry;
import intercept.MainThreadHook;

/**
 * Registers the ad block checker when debugging is enabled.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DebugPanelInitializer {

    public static final DebugPanelInitializer INSTANCE = new DebugPanelInitializer();

    private DebugPanelInitializer() {
        DebugSettings settings = AdContext.INSTANCE.getDebugSettings();
        // Debug mode is read only at that moment; turning it on later registers nothing here.
        if (settings.isDebugEnabled()) {
            ListenerRegistry.register(
                    MainThreadHook.INSTANCE,
                    new AdBlockChecker(settings));
        }
    }

}
