/*
 * Opens the search screen and hosts one of three search fragments. Static launchers pack the
 * query, search type and tag options into Intent extras. onCreate reads those extras back and
 * chooses a fragment: SearchAllFragment for a general search, SearchResultFragment for a typed
 * search, or SearchTagFragment when tag selection is requested. setTitleMode switches between the
 * title bar and the search bar, shows or hides the keyboard, and notifies the tag fragment.
 */
package cn.callalin.android.saturn.newly.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.search.fragment.SearchTagFragment;
import cn.callalin.android.saturn.newly.search.fragment.SearchAllFragment;
import cn.callalin.android.saturn.newly.search.fragment.SearchResultFragment;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.newly.search.data.http.model.SelectedTagList;
import cn.callalin.android.saturn.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.newly.search.widget.SearchBarView;
import cn.callalin.android.saturn.newly.search.widget.SearchTitleView;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.core.base.BaseActivity;

/**
 * SearchModeListener is served by setTitleMode, which fragments can call to switch between title
 * and search-bar display.
 */
public class SearchActivity extends BaseActivity implements SearchModeListener {

    private SearchBarView searchBarView;
    private SearchTitleView searchTitleView;
    private String query;
    private SearchType searchType;
    private boolean needSelectTag;
    private String clubId;
    private int topicType;
    private SelectedTagList selectedTagList;
    private String tagSearchType;
    private android.support.v4.app.Fragment fragment;

    public static void startSearch( Context context, String query) {
        launch(context, query, SearchType.ALL, false, null, null, 0, null);
    }

    public static void startSearch( Context context, String query, SearchType searchType) {
        // A null type falls back to ALL, because launch calls searchType.name() and would throw on
        // null.
        launch(context, query, searchType == null ? SearchType.ALL : searchType, false, null, null, 0, null);
    }

    /**
     * Tag search always uses SearchType.TAG with needSelectTag set, which sends onCreate down the
     * SearchTagFragment branch.
     */
    public static void startTagSearch( Context context, String query, SelectedTagList selectedTagList, String clubId, int topicType, SearchTagRequestBuilder.SearchTagType searchTagType) {
        launch(context, query, SearchType.TAG, true, selectedTagList, clubId, topicType, searchTagType);
    }

    private static void launch( Context context, String query, SearchType searchType, boolean needSelectTag,
                                 SelectedTagList selectedTagList, String clubId, int topicType, SearchTagRequestBuilder.SearchTagType searchTagType) {
        // These extra keys must stay identical to the ones read in readIntentExtras.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra.query", query);
        intent.putExtra("extra.search.type", searchType.name());
        intent.putExtra("extra.need.select.tag", needSelectTag);
        intent.putExtra("extra.club.id", clubId);
        intent.putExtra("extra.topic.type", topicType);
        // The tag type and default tags are only added when non-null, so the reading side sees
        // null for them when they are absent.
        if (searchTagType != null) {
            intent.putExtra("extra.search.tag.type", searchTagType.name());
        }
        if (selectedTagList != null) {
            intent.putExtra("extra.default.tags", selectedTagList);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application or service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.saturn__activity_search);
        searchBarView = (SearchBarView) findViewById(R.id.search_bar);
        searchTitleView = (SearchTitleView) findViewById(R.id.search_title_bar);

        // Must run before the search bar is configured, because every field used below is filled
        // here.
        readIntentExtras();

        searchBarView.setSearchType(searchType);
        // Auto-search is on only in tag mode when the tag type is not MANAGE. A tag search with no
        // tag type passed gives null here, and "MANAGE".equals(null) is false, so auto-search is
        // on.
        searchBarView.setAutoSearch(needSelectTag && !SearchTagRequestBuilder.SearchTagType.MANAGE.name().equals(tagSearchType));
        if (!needSelectTag) {
            if (searchType == SearchType.ALL) {
                // The all-types fragment gets no query. Any other type gets the query and type
                // through SearchResultFragment.
                fragment = Fragment.instantiate(this, SearchAllFragment.class.getName());
            } else {
                fragment = SearchResultFragment.newInstance(this, query, searchType);
            }
        } else {
            setTitleMode(true);  // 显示topic标签搜索
            searchTitleView.setTitle(StringUtils.getString(R.string.saturn__topic_new_add_tag));
            // In tag mode, tapping cancel returns to title mode instead of leaving the search bar
            // open.
            searchBarView.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    setTitleMode(true);
                }
            });
            fragment = SearchTagFragment.newInstance(this, query, selectedTagList, clubId, topicType, tagSearchType);
        }

        // The chosen fragment is also kept in a field so setTitleMode can reach a
        // SearchTagFragment later.
        replaceFragment(fragment);
    }

    private void readIntentExtras() {
        // If there is no intent, every field keeps its Java default: nulls, false and 0.
        if (getIntent() != null) {
            query = getIntent().getStringExtra("extra.query");
            searchType = SearchType.from(getIntent().getStringExtra("extra.search.type"));
            needSelectTag = getIntent().getBooleanExtra("extra.need.select.tag", false);
            clubId = getIntent().getStringExtra("extra.club.id");
            topicType = getIntent().getIntExtra("extra.topic.type", 0);
            selectedTagList = (SelectedTagList) getIntent().getSerializableExtra("extra.default.tags");
            tagSearchType = getIntent().getStringExtra("extra.search.tag.type");
        }
    }

    @Override
    public String getStatName() {
        return getString(R.string.saturn__search);
    }

    @Override
    public void setTitleMode(boolean titleMode) {
        // INVISIBLE rather than GONE keeps both views' layout space, so switching modes does not
        // shift the layout.
        searchTitleView.setVisibility(titleMode ? View.VISIBLE : View.INVISIBLE);
        searchBarView.setVisibility(titleMode ? View.INVISIBLE : View.VISIBLE);
        if (titleMode) {
            DisplayUtils.hideKeyboard(searchBarView.getContext(), searchBarView.getInputView());
        } else {
            DisplayUtils.showKeyboard(searchBarView.getContext(), searchBarView.getInputView());
        }
        // Only the tag fragment is told about mode changes. The other fragment types ignore it.
        if (fragment instanceof SearchTagFragment) {
            ((SearchTagFragment) fragment).onTitleModeChanged(titleMode);
        }
    }
}
