/*
 * Keeps a static list of Closeables to close in one pass. release closes each in order and empties
 * the list, so later registrations start a new batch.
 */
package cn.callalin.android.core.cleanup;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What start-up opens for its own use only; the splash screen closes it all when it goes.
 */
public class StartupResources {

    private static final List<Closeable> RESOURCES = new ArrayList<Closeable>();

    public static synchronized void register(Closeable resource) {
        RESOURCES.add(resource);
    }

    public static synchronized void release() {
        for (Closeable resource : RESOURCES) {
            try {
                resource.close();
            } catch (IOException e) {
                // A failing close is printed and the rest still close.
                e.printStackTrace();
            }
        }
        RESOURCES.clear();
    }
}
