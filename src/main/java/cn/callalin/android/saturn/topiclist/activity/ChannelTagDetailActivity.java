/*
 * Shows the topic list for one tag. launch puts a tag id in the intent, and onCreate or
 * onNewIntent reads it and calls loadTagDetail. loadTagDetail runs a TagDetailApi request through
 * ApiExecutor and shows a cover mask and spinner while it runs. When the request finishes,
 * showTagFragment swaps a TagTopicListFragment into the container and binds the publish button to
 * it. The transparent navigation bar reacts to list scroll callbacks. The share button, title tap,
 * scroll handler and reload callback all read the shared fields tagDetailJsonData, tagId and
 * subTabFragment.
 */
package cn.callalin.android.saturn.topiclist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.TagDetailApi;
import cn.callalin.android.saturn.newly.channel.tabs.ListScrollListener;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.contract.PublishableFragment;
import cn.callalin.android.saturn.topiclist.fragment.TagTopicListFragment;
import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.SaturnShareUtils;
import cn.callalin.android.core.base.BaseActivity;

public class ChannelTagDetailActivity extends BaseActivity
        implements ListScrollListener, TagTopicListFragment.OnReloadListener {

    private View coverMask;
    private View progressView;
    private NavigationBarLayout navigationBarLayout;
    private ImageView publishButton;
    /**
     * Last loaded tag detail, or null until a request succeeds. The share click, the scroll title
     * and the fragment arguments each check it for null.
     */
    private TagDetailJsonData tagDetailJsonData;
    /**
     * Id passed to the latest loadTagDetail call. It is the fallback id for the fragment when no
     * detail is loaded, and onReload reloads it.
     */
    private long tagId;
    /**
     * Fragment last shown in the container, set only when it implements PublishableFragment. The
     * title tap scrolls it to the top.
     */
    private PublishableFragment subTabFragment;

    /**
     * Starts the screen for a tag id. Outside an Activity context, FLAG_ACTIVITY_NEW_TASK is added
     * because starting an activity from a non-activity context needs a new task.
     */
    public static void launch(Context context, long tagId) {
        Intent intent = new Intent(context, ChannelTagDetailActivity.class);
        // The "__tag_id" key must match the reads in onCreate and onNewIntent.
        intent.putExtra("__tag_id", tagId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returning false goes with initNavigationBar, which on API 19 and up adds the status bar
     * height to the bar's height and top padding.
     */
    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before initNavigationBar and loadTagDetail, because both use
        // them.
        setContentView(R.layout.saturn__activity_tag_detail);
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        publishButton = (ImageView) findViewById(R.id.publish_button);
        progressView = findViewById(R.id.progress);
        coverMask = findViewById(R.id.cover_mask);

        initNavigationBar();
        // A missing extra is not rejected: getLongExtra falls back to 0, so the request is made
        // with tag id 0.
        if (getIntent() != null) {
            loadTagDetail(getIntent().getLongExtra("__tag_id", 0), false);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Loads the tag from the new intent into the same activity and replaces the fragment
            // once the request finishes.
            loadTagDetail(intent.getLongExtra("__tag_id", 0), false);
        }
    }

    private void initNavigationBar() {
        navigationBarLayout.setBackgroundDrawable(null);

        // From API 19 the bar grows by the status bar height and pushes its content down. For
        // example, a status bar of 75 px and a title bar dimension of 150 px give a height of 225
        // and a top padding of 75. Gravity.BOTTOM keeps the content in the lower 150 px.
        if (Build.VERSION.SDK_INT >= 19) {
            // The cast assumes the bar's parent is a FrameLayout. If there are no params yet,
            // full-width, wrap-content params are created.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) navigationBarLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = StatusBarUtils.getStatusBarHeight() + (int) getResources().getDimension(R.dimen.core__title_bar_height);
            navigationBarLayout.setLayoutParams(layoutParams);
            navigationBarLayout.setGravity(Gravity.BOTTOM);
            navigationBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(), DensityUtils.dp2px(12.0F), 0);
        }

        ImageView moreView = new ImageView(this);
        DisplayUtils.setupNavigationButton(moreView);
        moreView.setImageResource(R.drawable.saturn__pop_menu_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded logo, id and name, so a tap before the detail arrives
                // does nothing.
                if (tagDetailJsonData != null) {
                    SaturnShareUtils.shareTagDetail(tagDetailJsonData.getLogo(), tagDetailJsonData.getTagId(), tagDetailJsonData.getLabelName());
                }
            }
        });

        navigationBarLayout.setImage(navigationBarLayout.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationBarLayout.getRightPanel().addView(moreView);
        navigationBarLayout.getDivider().setVisibility(View.GONE);
        // A tap on the title area scrolls the current fragment to the top, but only once
        // showTagFragment has set a PublishableFragment.
        navigationBarLayout.getCenterPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subTabFragment != null) {
                    subTabFragment.scrollToTop();
                }
            }
        });
    }

    /**
     * tagId is stored before the request starts, so onReload and the fallback fragment arguments
     * use this id even if no detail comes back. isNew picks the NEW sub tab over HOT. Every call
     * here passes false, so HOT is the one shown.
     */
    private void loadTagDetail(final long tagId, final boolean isNew) {
        this.tagId = tagId;
        ApiExecutor.execute(new ApiContextTask<ChannelTagDetailActivity, TagDetailJsonData>(this) {
            @Override
            public void onApiSuccess(TagDetailJsonData data) {
                onTagDetailLoaded(data);
            }

            @Override
            public TagDetailJsonData request() throws Exception {
                return requestTagDetail(tagId);
            }

            @Override
            public void onApiStarted() {
                coverMask.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
            }

            private TagDetailJsonData requestTagDetail(long tagId) throws Exception {
                return new TagDetailApi().getTagDetail(tagId);
            }

            public void onTagDetailLoaded(TagDetailJsonData data) {
                tagDetailJsonData = data;
                // The title set here can later be cleared by onListScroll while the list is at the
                // top.
                navigationBarLayout.setTitle(tagDetailJsonData.getLabelName());

            }

            @Override
            public void onApiFinished() {
                coverMask.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                showTagFragment(isNew);
            }
        });
    }

    private void showTagFragment(boolean isNew) {
        // This skips the fragment change when the activity is finishing or destroyed. isDestroyed
        // exists only from API 17, so older versions check isFinishing alone.
        if (!isFinishing() && (Build.VERSION.SDK_INT < 17 || !isDestroyed())) {
            // Builds the arguments from the detail when it is loaded. Otherwise it uses the stored
            // tagId and tag type 0, plus the sub tab chosen by isNew.
            Fragment fragment = Fragment.instantiate(this, TagTopicListFragment.class.getName(),
                    TagTopicListFragment.buildArguments(
                            tagDetailJsonData != null ? tagDetailJsonData.getTagId() : tagId,
                            tagDetailJsonData, true,
                            tagDetailJsonData != null ? tagDetailJsonData.getTagType() : 0,
                            isNew ? TagSubTab.NEW : TagSubTab.HOT));
            // commitAllowingStateLoss lets the replace go ahead even if the request finishes after
            // the activity state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            // If the new fragment is not a PublishableFragment, subTabFragment keeps its previous
            // value.
            if (fragment instanceof PublishableFragment) {
                subTabFragment = (PublishableFragment) fragment;
                subTabFragment.bindPublishButton(publishButton);
            }
        }
    }

    // Title bar background and title appear once the list has scrolled away from the top
    @Override
    public void onListScroll(View scrollView, int scrollY) {
        // Shown when the scroll view's top has moved up by 50 px or more, or when scrollY is
        // positive. For example, top -30 with scrollY 0 stays hidden, while top -50 shows the bar.
        boolean showTitle = scrollView.getTop() <= -50 || scrollY > 0;
        navigationBarLayout.setBackgroundDrawable(showTitle ? getResources().getDrawable(R.drawable.core__title_bar_drawable) : null);
        // A null title clears the text while the bar is hidden, and it stays cleared if no detail
        // is loaded.
        navigationBarLayout.setTitle(showTitle && tagDetailJsonData != null ? tagDetailJsonData.getLabelName() : null);
    }

    @Override
    public String getStatName() {
        return "标签详情";
    }

    @Override
    public void onReload() {
        // Reloads the last requested tag with the HOT sub tab, which rebuilds the fragment when
        // the request finishes.
        loadTagDetail(tagId, false);
    }
}
