/*
 * Shows up to five hot items as a swipeable pager with an icon indicator, and turns the pages
 * automatically. Inflation finds the pager and indicator, gives both one shared adapter and hides
 * the container. bind() trims the list, pushes it into the adapter, starts the page loop once and
 * reveals the container. The loop is a single self-reposting Runnable guarded by
 * needAutoChangePage, which bind() sets and release() clears; detaching from the window calls
 * release(). Pages are inflated on demand, and a tapped page logs an event and opens its item's
 * action URL.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.LayoutUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.HotItemsJsonData;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.ui.SaturnIconPageIndicator;
import cn.callalin.android.saturn.utils.ImageUtils2;

import java.util.List;

public class HotTopicsView extends FrameLayout {


    private static final int AUTO_CHANGE_PAGE_INTERVAL = 3000; // 轮播间隔3秒
    /**
     * Caps the pages bind() keeps: a list of 8 items is cut to its first 5, and a list of 3 is
     * kept whole.
     */
    private static final int MAX_PAGE_COUNT = 5;

    private ViewPager topicsViewPager;
    private SaturnIconPageIndicator pageIndicator;

    private HotTopicsPagerAdapter pagerAdapter;

    /**
     * True while a page-change callback is scheduled or running; bind() checks it so repeated
     * binds never post a second loop.
     */
    private boolean needAutoChangePage = false;
    /**
     * Moves one page forward, wrapping from the last page to the first: with 5 pages, index 2 goes
     * to 3 and index 4 goes back to 0. It reposts itself only while the flag is still set, so
     * release() ends the loop even if a run is in progress.
     */
    private final Runnable pageAutoChangeTask = new Runnable() {
        @Override
        public void run() {
            // 切换到下一页
            if (topicsViewPager != null && pagerAdapter != null) {
                int count = pagerAdapter.getCount();
                int currIndex = topicsViewPager.getCurrentItem();
                // Using >= count - 1 also covers an empty adapter: with count 0, index 0 is sent
                // back to 0 instead of advancing.
                if(currIndex >= (count - 1)){
                    topicsViewPager.setCurrentItem(0);
                }else {
                    topicsViewPager.setCurrentItem(currIndex + 1);
                }
            }
            if (needAutoChangePage) {
                postDelayed(pageAutoChangeTask, AUTO_CHANGE_PAGE_INTERVAL);
            }
        }
    };
    private View containerView;

    public HotTopicsView(Context context) {
        super(context);
    }

    public HotTopicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops the loop: the callback already posted is removed, so a later bind starts the only one.
     */
    public void release() {
        removeCallbacks(pageAutoChangeTask);
        needAutoChangePage = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window, so the posted callback does not go on
        // changing pages on a detached view.
        release();
    }

    public static HotTopicsView newInstance(Context context){
        // The cast holds only if the layout's root element is a HotTopicsView; its onFinishInflate
        // then sets up the child views.
        return (HotTopicsView) LayoutUtils.inflate(context, R.layout.saturn__topic_hot_topics);
    }

    /**
     * Needs onFinishInflate to have run first, since pagerAdapter, pageIndicator and containerView
     * are set there. A null or empty list returns early and changes nothing, so on a first call
     * the section stays hidden.
     */
    public void bind(List<HotItemsJsonData> hotItems) {
        if (CollectionUtils.isEmpty(hotItems)) {
            return;
        }
        if (hotItems.size() > MAX_PAGE_COUNT) {
            // subList returns a view backed by the caller's list, so the adapter holds that view
            // rather than a copy.
            hotItems = hotItems.subList(0, MAX_PAGE_COUNT);
        }
        pagerAdapter.setData(hotItems);
        pageIndicator.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();

        // Only the first bind after construction or after release() starts the loop; later binds
        // just replace the data.
        if (!needAutoChangePage) {
            needAutoChangePage = true;
            postDelayed(pageAutoChangeTask, AUTO_CHANGE_PAGE_INTERVAL);
        }

        containerView.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        pageIndicator = (SaturnIconPageIndicator) findViewById(R.id.page_indicator);
        topicsViewPager = (ViewPager) findViewById(R.id.topics_pager);

        pagerAdapter = new HotTopicsPagerAdapter();

        // The indicator gets the same adapter the pager uses, so its icon count follows
        // getIconCount.
        pageIndicator.initPageIndicator(topicsViewPager, pagerAdapter, null);
        pageIndicator.setIconResId(R.drawable.saturn__selector_tag_gridview_indicator);
        pageIndicator.setLeftMargin(DensityUtils.dp2px(5.0F));

        containerView = findViewById(R.id.hot_topics_container);
        // Hidden until bind() receives a non-empty list.
        containerView.setVisibility(GONE);
    }

    /**
     * Pages come from dataList, which is inherited from the indicator's adapter base class; there
     * is one indicator icon per page.
     */
    private class HotTopicsPagerAdapter extends SaturnIconPageIndicator.PageIndicatorAdapter<HotItemsJsonData> {

        private void setData(List<HotItemsJsonData> data) {
            this.dataList = data;
        }

        @Override
        public int getIconCount() {
            return getCount();
        }

        @Override
        public int getCount() {
            // Before any bind, dataList is null and the pager has zero pages.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        protected Object initItem(ViewGroup container, final HotItemsJsonData data) {
            View singleImageView = null;
            if (data != null) {
                singleImageView = LayoutUtils.inflateForParent(container, R.layout.saturn__hot_topics_item_single_image);
                bindSingleImagePage(singleImageView, data);
                if (singleImageView != null) {
                    singleImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsHelper.onEvent("话题详情页－点击精彩热帖");
                            if (StringUtils.isNotEmpty(data.getActionUrl())) {
                                RedirectUtils.navigate(data.getActionUrl());
                            }
                        }
                    });
                }
            }

            container.addView(singleImageView);
            return singleImageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // initItem returns the page view itself as the key, so an identity check is enough to
            // match a view to its page.
            return view == o;
        }

        private void bindCommonViews(View commonPageView, HotItemsJsonData ad) {
            TextView titleTextView = (TextView) commonPageView.findViewById(R.id.title);
            TextView summaryTextView = (TextView) commonPageView.findViewById(R.id.summary);

            commonPageView.setBackgroundColor(0xfff7fcff);

            // A title or summary that is empty is hidden; any other value is shown trimmed of
            // surrounding whitespace.
            if (TextUtils.isEmpty(ad.getTitle())) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(ad.getTitle().trim());
            }

            if (TextUtils.isEmpty(ad.getContent())) {
                summaryTextView.setVisibility(View.GONE);
            } else {
                summaryTextView.setVisibility(View.VISIBLE);
                summaryTextView.setText(ad.getContent().trim());
            }

            // Clears any compound drawables and padding left on the title.
            titleTextView.setCompoundDrawables(null, null, null, null);
            titleTextView.setCompoundDrawablePadding(0);
        }

        private void bindSingleImagePage(View singleImagePage, HotItemsJsonData ad) {
            bindCommonViews(singleImagePage, ad);

            ImageView imageView = (ImageView) singleImagePage.findViewById(R.id.single_image);

            // An empty image URL hides the image view; any other URL is loaded into it.
            if (StringUtils.isEmpty(ad.getImage())) {
                imageView.setVisibility(GONE);
            } else {
                ImageUtils2.displayImage(imageView, ad.getImage());
            }

            TextView zanCount = (TextView) singleImagePage.findViewById(R.id.count_zan);
            // Like and comment counts are shown as plain decimal strings.
            zanCount.setText(String.valueOf(ad.getZanCount()));

            TextView commentCount = (TextView) singleImagePage.findViewById(R.id.count_comment);
            commentCount.setText(String.valueOf(ad.getCommentCount()));
        }
    }
}
