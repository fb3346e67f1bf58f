/*
 * A single shared instance passed to ListenerRegistry.register; it holds no state.
 */
package intercept;

/**
 * The point of the ad loader where request listeners are attached.
 */
public final class MainThreadHook {

    public static final MainThreadHook INSTANCE = new MainThreadHook();

    private MainThreadHook() {
    }
}
