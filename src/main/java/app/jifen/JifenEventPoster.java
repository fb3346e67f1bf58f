/*
 * Wraps each points event in a one-field form post and hands the work to CallalinConfig.execute,
 * so postEvent returns at once. The runnable builds a fresh EventApi for every post, and any
 * exception from it is caught and logged with the event name, never reaching the caller. The
 * single shared instance holds no state, so posts made at the same time do not interfere.
 */
package app.jifen;

import app.util.Logger2;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.jifen.lib.data.JifenEvent;

import points.PointsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts points events of the signed-in user to the points service, off the calling thread; a
 * failed post is only logged.
 */
public class JifenEventPoster {
    private static final String TAG = "jifen";
    private static final JifenEventPoster INSTANCE = new JifenEventPoster();

    public static JifenEventPoster getInstance() {
        return INSTANCE;
    }

    public void postEvent(final JifenEvent event) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new EventApi().post(event);
                } catch (Exception e) {
                    Logger2.w(TAG, "post event " + event.getEventName() + ": " + e);
                }
            }
        });
    }

    private static class EventApi extends PointsApi {
        void post(JifenEvent event) throws Exception {
            // Only the event name goes into the form; no other field of the event is sent.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("eventName", event.getEventName()));
            httpPost("/api/open/event/post.htm", params);
        }
    }
}
