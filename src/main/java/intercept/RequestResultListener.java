/*
 * The two outcomes of an ad space request: the error, or the model it built.
 */
package intercept;

import loader.AdBuildModel;
import request.AdRequestParams;

/**
 * Told how an ad space request ended.
 */
public interface RequestResultListener {
    void onRequestError(AdRequestParams params, Throwable throwable);

    void onModelBuilt(AdRequestParams params, AdBuildModel model);
}
