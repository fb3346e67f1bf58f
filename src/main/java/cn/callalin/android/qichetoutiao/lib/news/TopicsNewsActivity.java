/*
 * Hosts one topic's news list fragment inside a pull-to-refresh view and adds a share button to
 * the title bar. showTopicsFragment builds a TopicsFragment from the topicId and article id
 * extras. The fragment calls back through TopicsFragment.Callback to set the title and the share
 * parameters. dispatchTouchEvent decides when a touch goes to the refresh view, and onRefreshing
 * passes the refresh on to the fragment.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.common.AppLifecycleHelper;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.widget.PullToRefreshView;
import cn.callalin.android.share.ShareManager;

import java.util.HashMap;
import java.util.Map;

public class TopicsNewsActivity extends BaseActivity implements TopicsFragment.Callback, PullToRefreshView.OnRefreshingListener {

    private TopicsFragment topicsFragment;
    private PullToRefreshView pullRefreshView;
    /**
     * Stays null until the fragment supplies share data, and while it is null the share button
     * does nothing.
     */
    private Map<String, String> params = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_topics_used);
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pullrefresh_topics);
        pullRefreshView.setOnRefreshListener(this);
        initActivity();
        titleRightButton.setBackgroundResource(R.drawable.toutiao__btn_title_bg);
        titleRightButton.setImageResource(R.drawable.toutiao__title_share);
    }

    @Override
    public void initView() {
        showTopicsFragment();
    }

    @Override
    public void showTopicsFragment() {
        // When the intent carries no article id, -1 is passed.
        topicsFragment = TopicsFragment.newInstance(getIntent().getStringExtra("topicId"),
                getIntent().getLongExtra("qc_extra_article_id", -1));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.topics_used_content, topicsFragment);
        transaction.commit();
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Steps in only when the fragment's list has data and a first child on screen. Otherwise
        // touches are dispatched as usual.
        if (topicsFragment != null && topicsFragment.adapter != null && !CollectionUtils.isEmpty(topicsFragment.adapter.getData())
                && topicsFragment.listView != null && topicsFragment.listView.getChildAt(0) != null) {
            // 标题栏附近的触摸不交给下拉刷新处理
            if (motionEvent.getRawY() < (getWindow().findViewById(android.R.id.content).getTop() + getResources().getDimensionPixelSize(R.dimen.toutiao_title_bar_height))
                    + 50) {
                // For example, with the content top at 50px and a 48px title bar, any touch with
                // raw Y below 148 skips the refresh handling.
                return super.dispatchTouchEvent(motionEvent);
            }
            // The list counts as scrolled fully to the top when item 0 is visible and its top has
            // not gone above the list padding.
            if (topicsFragment.listView.getFirstVisiblePosition() == 0
                    && topicsFragment.listView.getChildAt(0).getTop() >= topicsFragment.listView.getPaddingTop()) {
                // The refresh view gets the touch first. If it does not consume it, normal
                // dispatch decides the result.
                if (pullRefreshView.onTouch(motionEvent, true)) {
                    return true;
                }
                if (super.dispatchTouchEvent(motionEvent)) {
                    return true;
                }
                return false;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public String getStatName() {
        return "页面：新闻－新闻专题";
    }

    @Override
    public void setTitleText(String title) {
        setTitleSize(getResources().getDimensionPixelSize(R.dimen.toutiao__news_list_title_text_size));
        showTitle(title);
    }

    @Override
    public void setShareParams(String title, String desc, String id) {
        // The map is reused, and clear also drops the dialog key added in onClick. Concatenating
        // with "" turns a null argument into the text "null".
        if(params == null){
            params = new HashMap<String, String>();
        }
        params.clear();
        params.put("id", "" + id);
        params.put("title", "" + title);
        params.put("desc", ""+desc);
    }

    @Override
    public void onRefreshing() {
        // Hands the reload to the fragment that showTopicsFragment created.
        topicsFragment.refresh();
    }

    @Override
    public void onClick(View view) {
        if (view == titleRightButton) {
            if(params != null) {
                EventUtils.onEvent("新闻-新闻专题-分享");
                // This key is added just before sharing, and the next setShareParams call removes
                // it again.
                params.put("__dialog_items__",String.valueOf(55));
                ShareManager.getInstance().share(getResources().getString(R.string.toutiao__share_key_topics_page), params, null);
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void finish() {
        // The lifecycle helper is notified before the activity actually finishes.
        AppLifecycleHelper.onFinish(getApplication());
        super.finish();
    }
}
