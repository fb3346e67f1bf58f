/*
 * A slide container with no ad of its own (null is passed to the parent) that shows one default
 * page built from a copy of the options' default image settings, and loops with a count of -1.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.Excep;

class FadeContainerSlideImpl extends AdItemContainerSlideImpl {

    public FadeContainerSlideImpl(ViewGroup.LayoutParams layoutParams, boolean show, final Context context, final int adViewInnerId, AdOptions adOptions, EventBus eventBus) {
        super(layoutParams, show, context, adViewInnerId, null, adOptions, eventBus);

        if (adOptions != null) {
            final Ad fadeAd = new Ad();
            fadeAd.setId(adOptions.getAdId());
            try {
                // The options' own subclass is instantiated by reflection and filled through copy;
                // reflection failures go to Excep.throwOrFire wrapped in a RuntimeException.
                final AdOptions defaultOptions = adOptions.getClass().newInstance();
                adOptions.copy(defaultOptions);
                // The default image id is checked on the copy. Only a positive id adds the page,
                // and it is added with update true, so the view is rebuilt right away.
                if (defaultOptions.getDefaultImageId() > 0) {
                    AdView.ViewProvider viewProvider = new AdView.ViewProvider() {
                        @Override
                        public View createNewView() {
                            return AdItemFactory.getInstance().createView(context, adViewInnerId, fadeAd, null, defaultOptions);
                        }
                    };
                    AdView.ViewInfo viewInfo = new AdView.ViewInfo(viewProvider, -3);
                    addCustomView(viewInfo, true);
                }
            } catch (Exception e) {
                Excep.throwOrFire(null, new RuntimeException(e));
            }
        }
    }

    @Override
    public int getLoopCount() {
        return -1;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean update) {
        // -1 追加到末尾，-2 插入到开头，-3 默认视图追加到末尾，其余按位置插入
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }
        if (update) {
            updateView();
        }
    }

}
