package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.RequestClient;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the {@link StubServer} on a free loopback port for a test and points the app's API
 * requests at it. At the test's end the app's background requests may finish, while the server
 * still answers, and what they post runs in this test: none of it reaches the next one.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;
    private String previousHost;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(0);
        previousHost = System.getProperty(RequestClient.HOST_PROPERTY);
        System.setProperty(RequestClient.HOST_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        awaitBackgroundRequests();
        server.stop();
        if (previousHost == null) {
            System.clearProperty(RequestClient.HOST_PROPERTY);
        } else {
            System.setProperty(RequestClient.HOST_PROPERTY, previousHost);
        }
    }

    private static void awaitBackgroundRequests() {
        try {
            Field field = CallalinConfig.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
            long end = System.currentTimeMillis() + 2000;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            } while (executor.getActiveCount() > 0 && System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public StubServer server() {
        return server;
    }
}
