/*
 * Shows a full result list for one query and search type under a fixed title. startMoreResult
 * packs both values into Intent extras, adding the new-task flag for non-Activity contexts.
 * onCreate reads them back and installs a SearchResultFragment built from them. Each creation also
 * records one statistics event.
 */
package cn.callalin.android.saturn.newly.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.search.fragment.SearchResultFragment;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class SearchMoreResultActivity extends BaseTitleActivity {

    private String query;
    private SearchType searchType;

    public static void startMoreResult( Context context, String query, SearchType searchType) {
        Intent intent = new Intent(context, SearchMoreResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra.query", query);
        // The type extra is omitted for a null type, so onCreate then passes null to
        // SearchType.from.
        if (searchType != null) {
            intent.putExtra("extra.search.type", searchType.name());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            query = intent.getStringExtra("extra.query");
            searchType = SearchType.from(intent.getStringExtra("extra.search.type"));
        }
        // The fragment is built even without an intent, in which case query and searchType stay
        // null.
        replaceFragment(SearchResultFragment.newInstance(this, query, searchType));

        // Logs a fixed event label once per onCreate, including re-creation after a configuration
        // change.
        StatisticsHelper.onEvent("车友圈页面：搜索－搜索结果页");
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.saturn__search_result);
    }
}
