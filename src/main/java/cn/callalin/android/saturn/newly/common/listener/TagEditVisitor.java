/*
 * attach may cast the listener to its kind's class, so getType must name that kind.
 */
package cn.callalin.android.saturn.newly.common.listener;

import android.support.annotation.NonNull;

/**
 * A channel event: it is handed each listener of its kind in turn.
 */
public interface TagEditVisitor {
    void attach(@NonNull TagListener listener);

    ListenerType getType();
}
