package stubserver;

import cn.callalin.android.core.http.RequestClient;

import org.junit.rules.ExternalResource;

/**
 * Starts the {@link StubServer} on a free loopback port for a test (or class, as a ClassRule)
 * and points the app's API requests at it.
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
        server.stop();
        if (previousHost == null) {
            System.clearProperty(RequestClient.HOST_PROPERTY);
        } else {
            System.setProperty(RequestClient.HOST_PROPERTY, previousHost);
        }
    }

    public StubServer server() {
        return server;
    }
}
