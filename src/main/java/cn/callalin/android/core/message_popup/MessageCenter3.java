/*
 * Singleton queue of title and content pairs: post adds one, and doMessage on the main screen
 * shows each queued pair as a dialog, then empties the queue.
 */
package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages waiting for the main screen: doMessage shows each one there once, as a dialog.
 */
public class MessageCenter3 {

    private static final MessageCenter3 INSTANCE = new MessageCenter3();

    private final List<String[]> pending = new ArrayList<String[]>();

    public static MessageCenter3 getInstence() {
        return INSTANCE;
    }

    /** Keeps a message until the main screen shows it. */
    public synchronized void post(String title, String content) {
        pending.add(new String[]{title, content});
    }

    public synchronized void doMessage(Activity activity) {
        // A finishing activity shows nothing, and the messages stay queued for the next call.
        if (activity.isFinishing()) {
            return;
        }
        for (String[] message : pending) {
            new AlertDialog.Builder(activity)
                    .setTitle(message[0])
                    .setMessage(message[1])
                    .setPositiveButton("确定", null)
                    .show();
        }
        // The queue is cleared only after every message is shown, so each appears once; both
        // methods share the instance lock.
        pending.clear();
    }
}
