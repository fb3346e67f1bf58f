/*
 * Runnable posted to the main thread. It passes the call dialog's title, its event name, and the
 * label and phone lists to showCallPhone, unless the activity is finishing.
 */
package cn.callalin.android.core.activity;

import java.util.List;

/** Shows the page's call dialog on the main thread. */
final class CallPhoneTask implements Runnable {

    private final HTML5WebView activity;
    private final String title;
    private final String event;
    private final List<String> labels;
    private final List<String> phones;

    CallPhoneTask(HTML5WebView activity, String title, String event, List<String> labels, List<String> phones) {
        this.activity = activity;
        this.title = title;
        this.event = event;
        this.labels = labels;
        this.phones = phones;
    }

    @Override
    public void run() {
        // The check happens when the task runs, not when it is posted, because the screen may
        // start finishing in between.
        if (!activity.isFinishing()) {
            activity.showCallPhone(title, event, labels, phones);
        }
    }
}
