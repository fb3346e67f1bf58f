/*
 * Collects views that implement Releasable, then releases them all in the order they were added
 * and empties the list.
 */
package app.advert.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Releasable;

import org.jetbrains.annotations.Nullable;

/**
 * 记录一组需要释放的view集合
 */

public final class ReleasableViews {

    public final List</* 需要释放的view */ Releasable> list = new ArrayList<>();

    public final void add(@Nullable View view) {
        if (view == null) {
            return;
        }

        // Null views, views that are not Releasable, and views already in the list are ignored.
        if (view instanceof Releasable && ! list.contains(view)) {
            list.add((Releasable) view);
        }
    }

    public final void release() {
        for (Releasable releasable : list) {
            releasable.release();
        }
        // Clearing lets the same holder collect a new set, and a second release does nothing.
        list.clear();
    }

}
