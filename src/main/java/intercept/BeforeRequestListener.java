/*
 * Hook run before each ad space request; it may veto the request by throwing.
 */
package intercept;

import request.AdRequestParams;

/**
 * Told before an ad space is requested; throwing stops the request.
 */
public interface BeforeRequestListener {
    void onBeforeRequest(AdRequestParams params);
}
