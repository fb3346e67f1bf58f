/*
 * Runs a news search screen made of an input field, a search trigger, history tags and hot-word
 * tags. Every way of submitting a search ends in doSearch: the keyboard search action, the trigger
 * view, a tag click, or a label passed in the Intent. doSearch hides the keyboard, creates or
 * reuses the one result fragment, counts the search and saves the keyword through NewsDataManager.
 * Hot words load asynchronously through HotWordsLoader, and history loads through LoadCallback.
 * resultsShown records whether the result fragment is attached, and back removes that fragment
 * before it leaves the screen.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.api.SearchHotWordApi;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;
import cn.callalin.android.qichetoutiao.lib.news.NewsDataManager;
import cn.callalin.android.qichetoutiao.lib.news.NewsSearchResultFragment;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.util.KeyboardUtils;

import search.SearchConfig;

import java.util.List;

public class NewsSearchActivity extends CallalinActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    TextView searchText;
    EditText searchInput;
    private ImageView clearButton;
    private NewsSearchResultFragment resultFragment;
    View historyContainer;
    View hotContainer;
    View tipsView;
    private RowLayout historyLayout;
    private RowLayout hotLayout;
    private View clearHistoryView;
    /**
     * True while the result fragment is attached; doSearch uses it to reuse the fragment, and
     * onBackPressed uses it to decide what back does.
     */
    private boolean resultsShown;
    /**
     * Goes up by one per submitted search and is reset to 0 on both resume and pause, so it only
     * counts searches within one stretch in the foreground.
     */
    private int searchCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__news_search_fragment);
        findViewById(R.id.search_bar_back).setOnClickListener(this);

        resultsShown = false;
        searchText = (TextView)findViewById(R.id.search_textview);
        clearButton = (ImageView)findViewById(R.id.clearInput);
        searchInput = (EditText)findViewById(R.id.searchInputEditText);
        searchText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);
        // The trigger starts disabled and the clear button hidden; afterTextChanged keeps both in
        // step with the input from then on.
        searchText.setEnabled(false);
        clearButton.setVisibility(View.INVISIBLE);
        tipsView = findViewById(R.id.search_tips);
        historyContainer = findViewById(R.id.search_history_container);
        hotContainer = findViewById(R.id.search_hot_container);
        historyLayout = (RowLayout)findViewById(R.id.search_history);
        hotLayout = (RowLayout)findViewById(R.id.search_hot);
        clearHistoryView = findViewById(R.id.clear_search_history);
        clearHistoryView.setOnClickListener(this);

        boolean labelSearch = getIntent().getBooleanExtra("label_search", false);
        String label = getIntent().getStringExtra("label_info");
        // A search only runs straight away when label_search is true and label_info is not empty;
        // otherwise DecorLayoutListener is attached to the window's decor view.
        if (labelSearch && !TextUtils.isEmpty(label)) {
            searchInput.setText(label);
            doSearch(searchText, label);
        } else {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new DecorLayoutListener(this));
        }

        // Hot words and history load on both paths, whether or not a label search has already
        // started.
        ApiExecutor.execute(new HotWordsLoader(this));
        loadSearchHistory();
    }

    /**
     * Being a static nested class, it holds no implicit reference to the activity; it reaches the
     * activity only through get() from ApiContextTask.
     */
    private static class HotWordsLoader extends ApiContextTask<NewsSearchActivity, List<String>> {
        public HotWordsLoader(NewsSearchActivity newsSearchActivity) {
            super(newsSearchActivity);
        }

        @Override
        public List<String> request() throws Exception {
            return new SearchHotWordApi().getHotWords();
        }

        @Override
        public void onApiSuccess(List<String> data) {
            if (CollectionUtils.isNotEmpty(data)) {
                get().showHotWords(data);
            } else {
                // An empty or null list is handled as a failure, so the hot-word container gets
                // hidden instead of showing no tags.
                onApiFailure(new Exception("获取数据为空"));
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().hideHotContainer();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        // Only the search action is consumed. Trimmed empty text is still consumed, so nothing
        // else handles it, but no search runs.
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            String text = searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                doSearch(textView, text);
            }
            return true;
        }
        return false;
    }

    private void showHotWords(List<String> hotWordList) {
        hotLayout.removeAllViews();
        for (String s : hotWordList) {
            View view = createTagView(s, hotLayout);
            hotLayout.addView(view);
        }
        // Tags are always built, but whether the container shows is decided only by the
        // SearchConfig hot-search flag.
        if (SearchConfig.getInstance().isHotSearchEnabled()) {
            hotContainer.setVisibility(View.VISIBLE);
        } else {
            hotContainer.setVisibility(View.GONE);
        }
    }

    private void hideHotContainer() {
        hotContainer.setVisibility(View.GONE);
    }

    private View createTagView(String text, ViewGroup parent) {
        TextView textView = (TextView)getLayoutInflater()
                .inflate(R.layout.toutiao__item_search, parent, false);
        // Joining with an empty string means a null word shows as the text "null".
        textView.setText("" + text);
        textView.setOnClickListener(new TagClickListener(this, text));
        return textView;
    }

    @Override
    public String getStatName() {
        return "页面：新闻－搜索";
    }

    /**
     * The first search adds a new result fragment. Later searches reuse it, resetting it to page 1
     * with the new keyword before reload. Unlike the keyboard path, the trigger click passes the
     * text untrimmed.
     */
    void doSearch(View view, String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            KeyboardUtils.hideKeyboard(this, view);
            if (resultsShown) {
                resultFragment.page = 1;
                resultFragment.keyword = keyword;
                resultFragment.reload();
            } else {
                resultFragment = NewsSearchResultFragment.newInstance(keyword);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.search_content, resultFragment)
                        .commit();
                resultsShown = true;
            }
            EventUtils.onEvent("头条-总数据--搜索功能-提交搜索总数量");
            searchCount++;
            // History is saved for every submitted search, including repeats of the same keyword.
            NewsDataManager.getInstance().execute(new SaveHistoryTask(this, keyword));
        }
    }

    @Override
    public void onBackPressed() {
        // The first back removes the results and clears the input, which through afterTextChanged
        // hides the clear button and disables the trigger. The next back leaves the screen.
        if (resultsShown) {
            resultsShown = false;
            if (resultFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(resultFragment).commit();
                searchInput.setText("");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchCount = 0;
        if (searchInput != null) {
            KeyboardUtils.hideKeyboard(this, searchInput);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_bar_back) {
            finish();
        } else if (id == R.id.search_textview) {
            String text = searchInput.getText().toString();
            doSearch(view, text);
        } else if (id == R.id.clearInput) {
            // Setting empty text also fires afterTextChanged, which sets the same visibility and
            // enabled state again.
            clearButton.setVisibility(View.GONE);
            searchInput.setText("");
            searchText.setEnabled(false);
        } else if (id == R.id.clear_search_history) {
            clearHistory();
        }
    }

    private void clearHistory() {
        NewsDataManager.getInstance().execute(new ClearHistoryTask(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is not trimmed here, so input made only of spaces still enables the trigger and
        // shows the clear button.
        boolean isEmpty = TextUtils.isEmpty(s);
        clearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            searchText.setEnabled(true);

        } else {
            searchText.setEnabled(false);
        }
    }

    final void loadSearchHistory() {
        // The history is loaded through NewsDataManager, and display is done by showSearchHistory.
        NewsDataManager.getInstance().execute(new LoadCallback(this));
    }

    /**
     * Shows both the history and hot containers, hides the tips view, and rebuilds the history
     * tags in the order the list gives them.
     */
    final void showSearchHistory(List<SearchHistoryEntity> data) {
        historyContainer.setVisibility(View.VISIBLE);
        hotContainer.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
        historyLayout.removeAllViews();
        for (SearchHistoryEntity entity : data) {
            View view = createTagView(entity.text, historyLayout);
            historyLayout.addView(view);
        }
    }
}
