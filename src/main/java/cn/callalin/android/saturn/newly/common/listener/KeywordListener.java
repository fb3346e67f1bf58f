/*
 * Listener and event for keywords. ChannelEventManager hands a KeywordEvent to each KEYWORD
 * listener, and the event calls onKeyword on it.
 */
package cn.callalin.android.saturn.newly.common.listener;

import android.support.annotation.NonNull;

/**
 * Told of a search keyword set somewhere else (a tag, a suggestion) or typed.
 */
public abstract class KeywordListener implements TagListener {

    @Override
    public ListenerType getType() {
        return ListenerType.KEYWORD;
    }

    public abstract void onKeyword(String keyword, boolean fromEvent);

    public static class KeywordEvent implements TagEditVisitor {
        private final String keyword;
        private final boolean fromTyping;

        public KeywordEvent(String keyword, boolean fromTyping) {
            this.keyword = keyword;
            this.fromTyping = fromTyping;
        }

        /**
         * Casts the listener, which holds only for KEYWORD listeners that extend this class. The
         * event's fromTyping becomes onKeyword's second argument, fromEvent.
         */
        @Override
        public void attach(@NonNull TagListener listener) {
            ((KeywordListener) listener).onKeyword(keyword, fromTyping);
        }

        @Override
        public ListenerType getType() {
            return ListenerType.KEYWORD;
        }
    }
}
