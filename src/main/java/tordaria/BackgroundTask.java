/*
 * Fetches every item of the profile with a request of type TYPE_ALL, then posts the list through
 * ThreadUtils to updateAdapter. It is meant to run off the UI thread.
 */
package tordaria;

import app.util.Logger2;
import app.util.ThreadUtils;

import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;

import java.util.List;

import request.WeMediaRequest;

/**
 * Loads all the profile's items off the UI thread and hands them to the page's list.
 */
class BackgroundTask implements Runnable {
    private final TordaRiaDetailFragment fragment;

    BackgroundTask(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            final List<TordaRiaItemEntity> items = new WeMediaRequest(fragment.tordaRiaId).fetchItems(TordaRiaDetailFragment.TYPE_ALL);
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    fragment.updateAdapter(items);
                }
            });
        } catch (Exception e) {
            // A failed request is only logged; updateAdapter is not called.
            Logger2.w("TordaRiaDetailFragment", "items of " + fragment.tordaRiaId + ": " + e);
        }
    }
}
