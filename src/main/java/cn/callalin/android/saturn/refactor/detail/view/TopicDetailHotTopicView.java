/*
 * Carousel of hot topic items in a ViewPager with an icon page indicator. It stays hidden until
 * bind receives a non-empty list. bind loads the data into a private adapter, refreshes the
 * indicator and pager, and starts a main-thread Handler loop that moves to the next page on a
 * delay. release, which also runs when the view is detached, removes the pending task and clears
 * needAutoChangePage, so the loop only restarts on a later bind. onFinishInflate must run before
 * bind, because it creates the adapter and wires the indicator to the pager.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.HotItemsJsonData;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.ui.SaturnIconPageIndicator;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.List;

public class TopicDetailHotTopicView extends LinearLayout implements BaseView {

    private View containerView;
    private SaturnIconPageIndicator pageIndicator;
    private ViewPager topicsViewPager;

    private HotTopicPageAdapter pagerAdapter;
    private Handler handler;
    /**
     * Guards the loop: the task reposts itself only while this is true, and bind only starts a new
     * loop when it is false.
     */
    private boolean needAutoChangePage = false;
    // Advances to the next page every 3 seconds, wrapping to the first one
    private final Runnable pageAutoChangeTask = new Runnable() {
        @Override
        public void run() {
            if (topicsViewPager != null && pagerAdapter != null) {
                // With 3 pages, current item 2 meets cur >= total - 1 and goes to 0, while current
                // item 1 goes to 2. With 0 pages, total - 1 is -1, so the task sets item 0.
                int total = pagerAdapter.getCount();
                int cur = topicsViewPager.getCurrentItem();
                if (cur >= total - 1) {
                    topicsViewPager.setCurrentItem(0);
                } else {
                    topicsViewPager.setCurrentItem(cur + 1);
                }
            }
            if (needAutoChangePage) {
                // Reposting from inside run is what keeps the loop going. Clearing
                // needAutoChangePage stops it after at most one more step, unless release also
                // removes the pending post.
                handler.postDelayed(pageAutoChangeTask, 3000L);
            }
        }
    };

    public TopicDetailHotTopicView(Context context) {
        super(context);
        init();
    }

    public TopicDetailHotTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The main looper makes every page change run on the UI thread, whichever thread built the
        // view.
        handler = new Handler(Looper.getMainLooper());
    }

    public void release() {
        // Removing the callback stops a post that is already waiting. Clearing the flag stops a
        // run that is in progress from posting again.
        handler.removeCallbacks(pageAutoChangeTask);
        needAutoChangePage = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the auto-advance loop when the view leaves the window. Attaching again does not
        // restart it; only another bind does.
        release();
    }

    public static TopicDetailHotTopicView inflateHotTopic(Context context) {
        return (TopicDetailHotTopicView) ViewUtils.inflate(context, R.layout.saturn__topic_detail_hot_topics);
    }

    public void bind(List<HotItemsJsonData> data) {
        // A null or empty list changes nothing, so a first empty bind leaves the container hidden.
        if (!CollectionUtils.isEmpty(data)) {
            pagerAdapter.setData(data);
            pageIndicator.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();

            if (!needAutoChangePage) {
                needAutoChangePage = true;
                // Removing any queued task before posting ensures only one loop runs at a time.
                handler.removeCallbacks(pageAutoChangeTask);
                handler.postDelayed(pageAutoChangeTask, 3000L);
            }
            containerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pageIndicator = (SaturnIconPageIndicator) findViewById(R.id.page_indicator);
        topicsViewPager = (ViewPager) findViewById(R.id.topics_pager);
        pagerAdapter = new HotTopicPageAdapter();
        // Passing the same adapter to the indicator and the pager keeps the icon count and the
        // pages in step. The container starts GONE until bind shows it.
        pageIndicator.initPageIndicator(topicsViewPager, pagerAdapter, null);
        pageIndicator.setIconResId(R.drawable.saturn__selector_tag_gridview_indicator);
        pageIndicator.setLeftMargin(DensityUtils.dipToPx(5f));

        containerView = findViewById(R.id.hot_topics_container);
        containerView.setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Pager adapter over the list passed to setData. It shows one indicator icon per item and
     * creates one page view per non-null item.
     */
    private class HotTopicPageAdapter extends SaturnIconPageIndicator.PageIndicatorAdapter<HotItemsJsonData> {

        private void setData(List<HotItemsJsonData> data) {
            // Stores the caller's list reference; bind follows this with the notify calls so the
            // pager and indicator pick up the change.
            dataList = data;
        }

        @Override
        public int getIconCount() {
            return getCount();
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        protected Object initItem(ViewGroup container, final HotItemsJsonData data) {
            // A page is inflated and bound only for non-null data. The click handler logs a
            // statistics event chosen by whether the item is an article, and it redirects only
            // when the action URL is non-empty.
            View page = null;
            if (data != null) {
                page = ViewUtils.inflate(container, R.layout.saturn__hot_topics_item_single_image);
                bindSingleImagePage(page, data);

                if (page != null) {
                    page.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.isArticle()) {
                                StatisticsHelper.onEvent("话题详情页—点击精彩热帖—文章");
                            } else {
                                StatisticsHelper.onEvent("话题详情页－点击精彩热帖");
                            }
                            if (StringUtils.isNotEmpty(data.getActionUrl())) {
                                RedirectUtils.redirect(data.getActionUrl());
                            }
                        }
                    });
                }
            }

            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // initItem returns the page view itself as the key object, so this identity check is
            // enough.
            return view == object;
        }

        private void bindCommonViews(View page, HotItemsJsonData data) {
            TextView titleTextView = (TextView) page.findViewById(R.id.title);
            TextView summaryView = (TextView) page.findViewById(R.id.summary);
            // Title and summary are hidden when empty and otherwise shown trimmed. Setting VISIBLE
            // explicitly covers a reused layout where the view was hidden before.
            if (TextUtils.isEmpty(data.getTitle())) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(data.getTitle().trim());
            }
            if (TextUtils.isEmpty(data.getContent())) {
                summaryView.setVisibility(View.GONE);
            } else {
                summaryView.setVisibility(View.VISIBLE);
                summaryView.setText(data.getContent().trim());
            }

            // Clears any compound drawables and padding on the title, so the text shows with no
            // icon beside it.
            titleTextView.setCompoundDrawables(null, null, null, null);
            titleTextView.setCompoundDrawablePadding(0);
        }

        private void bindSingleImagePage(View page, HotItemsJsonData data) {
            bindCommonViews(page, data);

            ImageView imageView = (ImageView) page.findViewById(R.id.single_image);
            // When the item has no image URL, the image view is hidden; otherwise the URL is
            // handed to ImageUtils2 for loading.
            if (StringUtils.isEmpty(data.getImage())) {
                imageView.setVisibility(View.GONE);
            } else {
                ImageUtils2.displayImage(imageView, data.getImage());
            }
            ((TextView) page.findViewById(R.id.count_zan)).setText(String.valueOf(data.getZanCount()));
            ((TextView) page.findViewById(R.id.count_comment)).setText(String.valueOf(data.getCommentCount()));
        }
    }
}
