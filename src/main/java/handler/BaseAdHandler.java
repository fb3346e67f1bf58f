/*
 * Base for ad handlers that load one third-party ad item. Subclasses start the SDK load in
 * startLoad and report through an AdLoadCallback. load turns that callback into a blocking call
 * that returns an AdResult or throws AdLoadException. createClickListener then builds the click
 * listener from that result.
 */
package handler;

import java.util.concurrent.CountDownLatch;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.BaseAdListener;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import click.BaseClickListener;
import config.BaseAdConfig;
import request.AdRequestParams;
import result.AdLoadCallback;
import result.AdResult;

/**
 * Loads one third-party ad item through its SDK and makes the listener its views pass clicks to.
 *
 * @param <D> the data the SDK delivers
 * @param <C> the item's config
 * @param <L> the listener the host gave
 */
public abstract class BaseAdHandler<D, C extends BaseAdConfig, L extends BaseAdListener> {

    public abstract void startLoad(AdOptions adOptions, Ad ad, AdItem adItem, C adConfig, L adListener,
                                   AdLoadCallback<D> loadCallback, AdRequestParams params);

    public abstract BaseClickListener createClickListener(AdResult<D> data);

    /**
     * Starts the load and waits for its callback.
     *
     * @throws AdLoadException when the SDK reports an error (or the wait is interrupted)
     */
    public AdResult<D> load(AdOptions adOptions, Ad ad, AdItem adItem, C adConfig, L adListener,
                            AdRequestParams params) {
        // Counted down once by whichever callback runs. The await below returns only after that,
        // and the latch's memory ordering makes the values written into outcome visible to this
        // thread.
        final CountDownLatch latch = new CountDownLatch(1);
        // A final array, so the anonymous callback can write into it: slot 0 holds the result and
        // slot 1 the error.
        final Object[] outcome = new Object[2];
        startLoad(adOptions, ad, adItem, adConfig, adListener, new AdLoadCallback<D>() {
            @Override
            public void onError(Throwable ex, String adId) {
                outcome[1] = ex;
                latch.countDown();
            }

            @Override
            public void onSuccess(D data, String trackingId) {
                outcome[0] = new AdResult<>(data, trackingId);
                latch.countDown();
            }
        }, params);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again before throwing, so callers further up can still see
            // that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new AdLoadException(e);
        }
        // An error is checked first, so if both callbacks ran, the error wins and the result is
        // dropped.
        if (outcome[1] != null) {
            throw new AdLoadException((Throwable) outcome[1]);
        }
        @SuppressWarnings("unchecked")
        AdResult<D> result = (AdResult<D>) outcome[0];
        return result;
    }

    /**
     * A third-party ad could not be loaded; the cause is the SDK's error.
     */
    public static class AdLoadException extends RuntimeException {
        public AdLoadException(Throwable cause) {
            super(cause);
        }
    }
}
