/*
 * Renders the search result header: a full-width cover image with a title, an optional price range
 * and an optional link label. init inflates the layout and sizes the header root from the screen
 * width. bindEntity shows or hides the whole header based on the entity and picks the cover's
 * scale type once the image loads. It hands the label to setShowName and the price and click
 * target to bindPriceAndLink. Impressions and clicks are each reported through EventUtils twice,
 * once as a per-cover-type event and once as a general event.
 */
package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity.CarSerialEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;
import cn.callalin.android.qichetoutiao.lib.util.NavigationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SearchCategoryHeaderView extends LinearLayout {

    private TextView searchText;
    private TextView descText;
    private TextView subscribeCategory;
    private ImageView coverImage;
    private View topLine;

    public SearchCategoryHeaderView(Context context) {
        super(context);
        init();
    }

    public SearchCategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__search_category_view, this);
        searchText = (TextView) findViewById(R.id.search_text);
        descText = (TextView) findViewById(R.id.search_desc);
        subscribeCategory = (TextView) findViewById(R.id.subscribe_category);
        coverImage = (ImageView) findViewById(R.id.search_cover_image);
        topLine = findViewById(R.id.search_top_line);
        View searchHeaderRootView = findViewById(R.id.search_header_root);

        // The root takes the full screen width and a 375:183 aspect ratio; on a 1080 px wide
        // screen the height is 1080 * 183 / 375 = 527 after integer division.
        searchHeaderRootView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        searchHeaderRootView.getLayoutParams().height = searchHeaderRootView.getLayoutParams().width * 183 / 375;
    }

    public void bindEntity(boolean fromNews, boolean showTopLine, final SearchHeaderEntity searchHeaderEntity) {
        // The top line is hidden at the start of every bind.
        this.topLine.setVisibility(GONE);
        // The header appears only when the entity exists and has a non-empty cover image;
        // otherwise the whole root is GONE and nothing else is bound.
        if (searchHeaderEntity != null && StringUtils.isNotEmpty(searchHeaderEntity.coverImage)) {
            findViewById(R.id.search_header_root).setVisibility(VISIBLE);

            searchText.setText(searchHeaderEntity.title);
            CallalinConfig.getImageLoader().displayImage(searchHeaderEntity.coverImage, coverImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The zero-size check keeps the ratio from dividing by zero. A ratio strictly
                    // between 0.9 and 1.11 counts as near square and is drawn centered without
                    // scaling. For example, 400x420 gives 0.95 and CENTER, while 800x450 gives
                    // 1.78 and CENTER_CROP.
                    if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                        float wRatio = loadedImage.getWidth() * 1.0f / loadedImage.getHeight();
                        // 接近正方形
                        if (wRatio > 0.9 && wRatio < 1.11) {
                            coverImage.setScaleType(ImageView.ScaleType.CENTER);
                        } else {
                            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            setShowName(searchHeaderEntity);
            bindPriceAndLink(searchHeaderEntity.carInfo, searchHeaderEntity.navProtocol, searchHeaderEntity.coverImageType);

            // Both impression events fire on every bind in which the header is shown.
            EventUtils.onEvent(searchHeaderEntity.coverImageType + "-出现总次数");
            EventUtils.onEvent("搜索结果-封面图-出现总次数");
        } else {
            findViewById(R.id.search_header_root).setVisibility(GONE);
        }
    }

    private void setShowName(SearchHeaderEntity entity) {
        // navTitle takes precedence. With only a navProtocol the label is shown but empty, and
        // with neither it is removed.
        if (StringUtils.isNotEmpty(entity.navTitle)) {
            subscribeCategory.setVisibility(VISIBLE);
            subscribeCategory.setText(entity.navTitle);
        } else if (StringUtils.isNotEmpty(entity.navProtocol)) {
            subscribeCategory.setVisibility(VISIBLE);
            subscribeCategory.setText("");
        } else {
            subscribeCategory.setVisibility(GONE);
        }
    }

    private void bindPriceAndLink(final CarSerialEntity carSerialEntity, final String navProtocol, final String coverImageType) {
        // Without car data nothing on the cover is clickable, even when navProtocol is set.
        if (carSerialEntity == null) {
            descText.setVisibility(GONE);
            coverImage.setOnClickListener(null);
        } else {
            // The price line is hidden only when both bounds are missing; a single missing bound
            // is passed to formatPriceRange with 0f as its fallback.
            if (carSerialEntity.minPrice == null && carSerialEntity.maxPrice == null) {
                descText.setVisibility(GONE);
            } else {
                float minPrice = MiscUtils.valueOrDefault(carSerialEntity.minPrice, 0f);
                float maxPrice = MiscUtils.valueOrDefault(carSerialEntity.maxPrice, 0f);
                descText.setVisibility(VISIBLE);
                descText.setText(FormatUtils.formatPriceRange(minPrice, maxPrice));
            }
            // Link priority is navProtocol, then brandNavUrl, then carSerialUrl; if all three are
            // empty, the cover's click listener is removed.
            String url = navProtocol;
            if (StringUtils.isEmpty(url)) {
                if (StringUtils.isEmpty(carSerialEntity.brandNavUrl)) {
                    if (StringUtils.isEmpty(carSerialEntity.carSerialUrl)) {
                        url = "";
                    } else {
                        url = carSerialEntity.carSerialUrl;
                    }
                } else {
                    url = carSerialEntity.brandNavUrl;
                }
            }
            if (StringUtils.isNotEmpty(url)) {
                // url is reassigned above, so a final copy is needed for the anonymous listener to
                // capture it.
                final String tempUrl = url;
                coverImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.openUrl(tempUrl);

                        // Both click events are sent after the navigation call.
                        EventUtils.onEvent(coverImageType + "-点击总次数");
                        EventUtils.onEvent("搜索结果-封面图-点击总次数");
                    }
                });
            } else {
                coverImage.setOnClickListener(null);
            }
        }
    }

}
