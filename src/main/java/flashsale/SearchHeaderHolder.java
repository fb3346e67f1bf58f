/*
 * Builds and fills the header of the goods search page. The constructor inflates the header layout
 * with the given activity and looks up the logo, title, hot-word container and tab view.
 * bindHotWords then collapses the header when there are no hot words, or restores it and fills the
 * logo, title and word tabs. Each tab click goes to a HotWordSelectListener that reads
 * categoryName and activity from this holder at click time, so later setter calls change what a
 * click searches for.
 */
package flashsale;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.calmetec.AppResources;
import cn.callalin.calmetec.tbk.view.SearchTabView;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SearchHeaderHolder {

    /**
     * Prefix added to a clicked hot word to form the search keyword; read when the click happens.
     */
    @Nullable
    public String categoryName;

    /**
     * Used to inflate the header and to launch the search page.
     */
    @Nullable
    public Activity activity;

    /**
     * Inflated without a parent, so it has no layout params until it is added to one; this is why
     * bindHotWords checks for null params.
     */
    @Nullable
    public View rootView;

    @Nullable
    public CallalinImageView logoView;

    @Nullable
    public TextView hotWordTitleView;

    @Nullable
    public ViewGroup hotWordContainer;

    @Nullable
    public SearchTabView hotWordsView;

    // 品牌图片
    @Nullable
    public final CallalinImageView getLogoView() {
        return this.logoView;
    }

    public final void setLogoView(@Nullable CallalinImageView logoView) {
        this.logoView = logoView;
    }

    @Nullable
    public final TextView getHotWordTitleView() {
        return this.hotWordTitleView;
    }

    public final void setHotWordTitleView(@Nullable TextView hotWordTitleView) {
        this.hotWordTitleView = hotWordTitleView;
    }

    @Nullable
    public final ViewGroup getHotWordContainer() {
        return this.hotWordContainer;
    }

    public final void setHotWordContainer(@Nullable ViewGroup hotWordContainer) {
        this.hotWordContainer = hotWordContainer;
    }

    @Nullable
    public final SearchTabView getHotWordsView() {
        return hotWordsView;
    }

    public final void setHotWordsView(@Nullable SearchTabView hotWordsView) {
        this.hotWordsView = hotWordsView;
    }

    /**
     * Both branches null-check every view, since any lookup in the constructor may have come back
     * null.
     */
    public final void bindHotWords(@Nullable List<String> hotWords, @Nullable String logoUrl,  @Nullable String title) {
        // An empty list, as CollectionUtils judges it, collapses the header instead of showing
        // blank tabs.
        if (CollectionUtils.isEmpty(hotWords)) {
            View view = rootView;
            if (view != null) {
                ImageView logo = logoView;
                if (logo != null) {
                    logo.setVisibility(View.GONE);
                }

                ViewGroup container = hotWordContainer;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // Height 0 removes the header's space while leaving it attached, so a later
                    // call can restore it.
                    layoutParams.height = 0;
                }

                // Changing a layout params field does not redo the layout on its own, so one is
                // requested.
                view.requestLayout();
            }
        } else {
            ImageView logo = logoView;
            if (logo != null) {
                logo.setVisibility(View.VISIBLE);
            }

            ViewGroup container = hotWordContainer;
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }

            View view = rootView;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only a height of 0, as set by an earlier empty bind, is changed back to
                // WRAP_CONTENT; any other height is left alone and no relayout is requested.
                if (layoutParams != null && layoutParams.height == 0) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.requestLayout();
                }
            }

            CallalinImageView logoImage = logoView;
            if (logoImage != null) {
                logoImage.loadImage(logoUrl, -1);
            }

            TextView titleView = hotWordTitleView;
            if (titleView != null) {
                titleView.setText(title);
            }

            SearchTabView tabView = hotWordsView;
            if (tabView != null) {
                // A new select listener bound to this holder is attached with the words on every
                // bind.
                tabView.setItems(hotWords, new HotWordSelectListener(this));
            }
        }

    }

    public final Activity getActivity() {
        return activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(@Nullable String categoryName) {
        this.categoryName = categoryName;
    }

    public final View getRootView() {
        return rootView;
    }

    public final void setRootView(@Nullable View rootView) {
        this.rootView = rootView;
    }

    public SearchHeaderHolder(@Nullable Activity activity) {
        this.activity = activity;
        // Inflated with a null parent; the caller is expected to add rootView to its own layout.
        this.rootView = LayoutInflater.from(activity).inflate(AppResources.layout.calmetec__fragment_tbk_search_header, null);
        View view = rootView;

        logoView = view != null ? (CallalinImageView) view.findViewById(AppResources.ViewIds.iv_brand_logo) : null;
        view = rootView;
        hotWordTitleView = view != null ? (TextView) view.findViewById(AppResources.ViewIds.tbk_search_hot_word_title) : null;
        view = rootView;
        hotWordContainer = view != null ? (ViewGroup) view.findViewById(AppResources.ViewIds.vg_hot_search) : null;
        view = rootView;
        hotWordsView = view != null ? (SearchTabView) view.findViewById(AppResources.ViewIds.tbk_search_hot_words) : null;

        SearchTabView tabView = hotWordsView;
        if (tabView != null) {
            // The layout for each word tab is set here so it is in place before bindHotWords
            // supplies items.
            tabView.setItemLayoutResId(AppResources.layout.calmetec__view_car_hotword_item);
        }

    }
}
