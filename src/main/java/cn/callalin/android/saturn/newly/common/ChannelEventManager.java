package cn.callalin.android.saturn.newly.common;

import cn.callalin.android.saturn.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.newly.common.listener.KeywordListener;
import cn.callalin.android.saturn.newly.common.listener.TagEditVisitor;
import cn.callalin.android.saturn.newly.common.listener.TagListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The channel pages' event hub: an event posted reaches every listener of its kind that is still
 * alive. Listeners are held weakly, so a page's listener goes with the page.
 */
public class ChannelEventManager {
    private static final ChannelEventManager INSTANCE = new ChannelEventManager();

    private final List<WeakReference<TagListener>> listeners = new ArrayList<>();

    public static ChannelEventManager getInstance() {
        return INSTANCE;
    }

    public void addKeywordListener(KeywordListener listener) {
        add(listener);
    }

    public void removeKeywordListener(KeywordListener listener) {
        remove(listener);
    }

    /** A listener of topic list events (a topic published into a list). */
    public void addTopicListListener(TagListener listener) {
        add(listener);
    }

    /** Takes a topic list listener out again, e.g. when its page is destroyed. */
    public void removeTopicListListener(TagListener listener) {
        remove(listener);
    }

    public void registerEditTagListener(EditTagListener listener) {
        add(listener);
    }

    public void removeEditTagListener(EditTagListener listener) {
        remove(listener);
    }

    public void postKeywordEvent(KeywordListener.KeywordEvent event) {
        post(event);
    }

    public void post(TagEditVisitor event) {
        for (TagListener listener : alive()) {
            if (listener.getType() == event.getType()) {
                event.attach(listener);
            }
        }
    }

    private synchronized void add(TagListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    private synchronized void remove(TagListener listener) {
        for (Iterator<WeakReference<TagListener>> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().get() == listener) {
                it.remove();
            }
        }
    }

    /** The listeners still alive; the gone ones are dropped. */
    private synchronized List<TagListener> alive() {
        List<TagListener> list = new ArrayList<>();
        for (Iterator<WeakReference<TagListener>> it = listeners.iterator(); it.hasNext(); ) {
            TagListener listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                list.add(listener);
            }
        }
        return list;
    }
}
