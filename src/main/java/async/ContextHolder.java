/*
 * Wrapper that posted work keeps in place of a Context. getContext may return null once the
 * context is collected, and isAlive adds the activity lifecycle check.
 */
package async;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds a screen's context weakly, so work posted for it can tell whether the screen still lives.
 */
public class ContextHolder {
    private final WeakReference<Context> context;

    public ContextHolder(Context context) {
        this.context = new WeakReference<>(context);
    }

    public Context getContext() {
        return context.get();
    }

    /**
     * False once the context is collected or its activity is finishing or destroyed.
     */
    public boolean isAlive() {
        Context c = context.get();
        if (c == null) {
            return false;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A non-activity context, such as the application's, counts as alive for as long as it is
        // still referenced.
        return true;
    }
}
