/*
 * Callback that fills a given AdImageView; implementations may throw any checked exception.
 */
package ad.grid;

import cn.callalin.android.sdk.advert.view.AdImageView;

public interface AdImageBinder {
    void bind(AdImageView adImageView) throws Exception;
}
