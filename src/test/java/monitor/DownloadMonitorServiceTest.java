/*
 * Runs DownloadMonitorService against a local HTTP server and the t_download table. setUp starts a
 * server that answers any path with "file <path>", or 404 for paths under /missing. The server
 * counts hits per path and keeps any X-Token header. setUp also adds a listener to the
 * DownloadManager that records each status change as "id:old>new". Tests either enqueue through
 * DownloadManager or insert rows with a chosen status, start the service, then poll each row with
 * statusOf. tearDown destroys the service, removes the listener and stops the server.
 */
package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import app.download.DownloadDb;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.db.SqlBuilder;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.service.DownloadMonitorService;
import listener.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads kept in t_download are picked up by the monitor service and fetched; each change of
 * status reaches the DownloadManager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DownloadMonitorServiceTest {

    private HttpServer server;
    /**
     * These are written from threads other than the test's and read by the test, hence the
     * concurrent map and copy-on-write list.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final List<String> changes = new CopyOnWriteArrayList<>();
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onStatusChanged(DownloadStatusChange statusChange) {
            changes.add(statusChange.getId() + ":" + statusChange.getOldStatus() + ">" + statusChange.getNewStatus());
        }
    };
    private ServiceController<DownloadMonitorService> service;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; url() reads the real one back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // merge adds one per request, so a retried download would show more than 1 hit for
                // its path.
                hits.merge(path, 1, Integer::sum);
                String token = exchange.getRequestHeaders().getFirst("X-Token");
                if (token != null) {
                    tokens.put(path, token);
                }
                byte[] body = ("file " + path).getBytes(StandardCharsets.UTF_8);
                // The body's byte length is sent as the content length, so the client reads
                // exactly "file " and the path.
                exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        DownloadManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // The DownloadManager instance is shared, so the listener is removed here or it would go
        // on recording changes from later tests.
        DownloadManager.getInstance().removeListener(listener);
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /**
     * The row goes straight into the table with the given status, without enqueue; the id the
     * insert gives the entity is what statusOf reads later.
     */
    private DownloadEntity kept(String path, int status) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(url(path));
        entity.setStorePath(file(path.substring(1)).getPath());
        entity.setDownloadStatus(status);
        DownloadDb.getInstance().insert(entity);
        return entity;
    }

    /**
     * Polls up to 100 times, 50 ms apart, about 5 seconds in all, for completed or failed; if
     * neither comes, the last status read is returned so the assertion shows where it stopped.
     */
    private int statusOf(long id) throws InterruptedException {
        DownloadEntity entity = null;
        for (int i = 0; i < 100; i++) {
            entity = DownloadDb.getInstance().queryFirst(DownloadEntity.class,
                    SqlBuilder.of("select * from t_download where _id=?", id));
            int status = entity.getDownloadStatus();
            if (status == DownloadEntity.STATUS_COMPLETED || status == DownloadEntity.STATUS_FAILED) {
                return status;
            }
            Thread.sleep(50);
        }
        return entity.getDownloadStatus();
    }

    @Test
    public void enqueuedAndCutOffDownloadsAreFetchedAndOthersLeft() throws Exception {
        long enqueued = DownloadManager.getInstance().enqueue(
                new DownloadManager.Request(url("/app.apk"), file("app.apk").getPath()).addHeader("X-Token", "t1"));
        DownloadEntity cutOff = kept("/cut.apk", DownloadEntity.STATUS_DOWNLOADING);
        DownloadEntity done = kept("/done.apk", DownloadEntity.STATUS_COMPLETED);
        DownloadEntity failed = kept("/failed.apk", DownloadEntity.STATUS_FAILED);

        // Enqueuing asks for the monitor service to start; Robolectric only records that, so the
        // test builds the service from the same intent and starts it by hand.
        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadMonitorService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(DownloadMonitorService.class, started).create().startCommand(0, 1);

        assertEquals(DownloadEntity.STATUS_COMPLETED, statusOf(enqueued));
        assertEquals(DownloadEntity.STATUS_COMPLETED, statusOf(cutOff.getId()));
        assertEquals("file /app.apk", new String(Files.readAllBytes(file("app.apk").toPath()), StandardCharsets.UTF_8));
        assertEquals("file /cut.apk", new String(Files.readAllBytes(file("cut.apk").toPath()), StandardCharsets.UTF_8));
        assertEquals("t1", tokens.get("/app.apk"));
        // The enqueued download's changes pass 1>2 and 2>3, and its X-Token header reached the
        // server as t1.
        assertTrue(changes.contains(enqueued + ":1>2"));
        assertTrue(changes.contains(enqueued + ":2>3"));
        // A download cut off while downloading goes back to waiting before it starts again.
        assertTrue(changes.contains(cutOff.getId() + ":2>1"));
        // Rows already completed or failed get no request and keep their status.
        assertEquals(null, hits.get("/done.apk"));
        assertEquals(null, hits.get("/failed.apk"));
        assertEquals(DownloadEntity.STATUS_FAILED, statusOf(failed.getId()));
        assertEquals(DownloadEntity.STATUS_COMPLETED, statusOf(done.getId()));
    }

    @Test
    public void serverErrorFailsTheDownloadAndItIsNotRetried() throws Exception {
        DownloadEntity missing = kept("/missing.apk", DownloadEntity.STATUS_WAITING);
        service = Robolectric.buildService(DownloadMonitorService.class).create().startCommand(0, 1);
        assertEquals(DownloadEntity.STATUS_FAILED, statusOf(missing.getId()));

        // A second start command after the failure sends no new request: the path stays at one
        // hit, and the failure was recorded as 2>4.
        service.startCommand(0, 2);
        Thread.sleep(300);
        assertEquals(Integer.valueOf(1), hits.get("/missing.apk"));
        assertTrue(changes.contains(missing.getId() + ":2>4"));
    }
}
