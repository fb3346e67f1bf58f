/*
 * Runs the search screen, where typing sends one SuggestTask per change and its answer shows in
 * the suggest panel only while it still matches the input, and an empty input brings back the
 * history rows. A search from the keyboard, the search button, a history row or a launch extra
 * goes through startSearch, which records searchedText and hands the word to background runnables.
 * showResults and searchByCategory switch the containers with show(true) and pass the keyword to
 * the ImagePresenter, which holds the pager and the tabs. searchParams is shared state: searchType
 * picks which history list is read and written, and categoryId holds the narrowed category. The
 * public static helpers give code outside the class access to the private views and fields.
 */
package cn.callalin.android.qichetoutiao.lib.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import app.news.store.ArticleDbManager;
import app.util.ThreadUtils;
import async.ContextHolder;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;
import cn.callalin.android.qichetoutiao.lib.search.views.SuggestWordsView;
import search.ExitSearchRunnable;
import search.ImagePresenter;
import search.SaveHistoryRunnable;
import search.SearchArticleApi;
import search.SearchLookupRunnable;
import search.ShowSearchTask;
import search.SuggestClickListener;
import tools.ViewHelper;

/**
 * 搜索: suggestions while typing, the search history, and the results in tabs.
 */
public class SearchActivity extends SearchCustomActivity implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * Keys of the launch intent: a non-empty searchText makes onCreate search at once, and
     * searchType defaults to 0 when it is absent.
     */
    public static final String EXTRA_SEARCH_TEXT = "searchText";
    public static final String EXTRA_SEARCH_TYPE = "searchType";

    /**
     * What the current search is for: the history list it keeps (searchType) and the category it
     * was narrowed to.
     */
    public static class SearchParams {
        public int searchType;
        /**
         * -1 means no category; searchByCategory sets it and reset() puts it back to -1.
         */
        public long categoryId = -1;

        public void reset() {
            categoryId = -1;
        }
    }

    public final ContextHolder contextHolder = new ContextHolder(this);
    private final SearchParams searchParams = new SearchParams();
    private EditText searchInput;
    private View historyContainer;
    private RowLayout historyLayout;
    private SuggestWordsView suggestPanel;
    private View resultContainer;
    private ImagePresenter presenter;
    /**
     * The last word passed to startSearch; it is never cleared, and showSuggestions compares each
     * answer against it.
     */
    private String searchedText;

    /**
     * Opens the search for a label (a tag of an article), searching at once.
     */
    public static void startSearch(String label) {
        // Prefers the foreground activity so the screen opens in its task, and falls back to the
        // application context when there is none.
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, SearchActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No searchType extra is put, so a screen opened this way reads and writes the type 0
        // history.
        intent.putExtra(EXTRA_SEARCH_TEXT, label);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_search);
        searchParams.searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 0);
        searchInput = (EditText) findViewById(R.id.searchInputEditText);
        historyContainer = findViewById(R.id.search_history_container);
        historyLayout = (RowLayout) findViewById(R.id.search_history);
        suggestPanel = (SuggestWordsView) findViewById(R.id.search_suggest);
        resultContainer = findViewById(R.id.search_result_container);
        presenter = new ImagePresenter(this, (ViewPager) findViewById(R.id.search_pager),
                (ViewGroup) findViewById(R.id.search_tabs));
        findViewById(R.id.search_bar_back).setOnClickListener(this);
        findViewById(R.id.search_textview).setOnClickListener(this);
        suggestPanel.setOnWordClickListener(new SuggestClickListener(this));
        searchInput.setOnEditorActionListener(this);

        String text = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
        // With a launch text, the input is filled and searched at once, so ShowSearchTask is
        // posted only when no text came in.
        if (StringUtils.isNotEmpty(text)) {
            setSearchText(this, text);
            startSearch(this, searchInput, text, -1);
        } else {
            ThreadUtils.post(new ShowSearchTask(this, contextHolder));
        }
        // Added after setSearchText, so filling the input from the intent does not reach
        // afterTextChanged and ask for suggestions on the word being searched.
        searchInput.addTextChangedListener(this);
        // Runs on every creation, so the history rows are filled whichever branch ran above.
        refreshHistory(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public String getStatName() {
        return "页面：搜索";
    }

    /**
     * Shows the results (true), else the history and suggestions under the input.
     */
    public void show(boolean showResult) {
        resultContainer.setVisibility(showResult ? View.VISIBLE : View.GONE);
        historyContainer.setVisibility(showResult ? View.GONE : View.VISIBLE);
        // Suggestions are hidden in both cases; only showSuggestions makes them visible again.
        suggestPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bar_back) {
            ThreadUtils.post(new ExitSearchRunnable(this));
        } else if (v.getId() == R.id.search_textview) {
            // Trimmed, so an input of only spaces starts no search.
            String text = searchInput.getText().toString().trim();
            if (StringUtils.isNotEmpty(text)) {
                startSearch(this, v, text, -1);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME search action is consumed (true) even with a blank input; other actions return
        // false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = searchInput.getText().toString().trim();
            if (StringUtils.isNotEmpty(text)) {
                startSearch(this, v, text, -1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Typing asks for suggestions; an empty input shows the history again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (text.isEmpty()) {
            // show(false) also hides the results, so clearing the input goes from the results back
            // to the history.
            show(false);
        } else {
            // Every non-empty change sends its own request, with no delay or merging; answers that
            // are out of date are dropped in showSuggestions.
            ApiExecutor.execute(new SuggestTask(this, text));
        }
    }

    /**
     * Answers can come back out of order. If "bm" and then "bmw" are typed and the "bm" answer
     * arrives last, the input no longer equals "bm" and that answer is dropped. A null or empty
     * list leaves the panel and the history as they were.
     */
    void showSuggestions(String text, List<SuggestWordsEntity> words) {
        // Not for a text that is no longer typed, nor for the one just searched.
        if (!text.equals(searchInput.getText().toString().trim()) || text.equals(searchedText)
                || words == null || words.isEmpty()) {
            return;
        }
        // setWords replaces any rows from an earlier answer.
        suggestPanel.setWords(words);
        suggestPanel.setVisibility(View.VISIBLE);
        // The history is hidden while suggestions show; show() brings it back.
        historyContainer.setVisibility(View.GONE);
    }

    /**
     * Searches a keyword: saves it to the history, then searches its category when it names one,
     * else shows its results in the tabs.
     */
    public static void startSearch(SearchActivity activity, View view, String word, long wordId) {
        ViewHelper.hide(view);
        // Set before the runnables start, so a suggestion answer for this same word that arrives
        // afterwards is ignored.
        activity.searchedText = word;
        // One timestamp, shared by both runnables of this search.
        long startTime = System.currentTimeMillis();
        CallalinConfig.execute(new SaveHistoryRunnable(activity, word, startTime));
        CallalinConfig.execute(new SearchLookupRunnable(activity, word, view, startTime));
    }

    public static void showResults(SearchActivity activity, String keyword, boolean isHighlight) {
        // show(true) hides the history and suggestions before the presenter starts the keyword
        // search.
        activity.show(true);
        activity.presenter.search(keyword, -1, isHighlight);
    }

    public static void searchByCategory(SearchActivity activity, Long categoryId, String keyword) {
        // The category stays set until SearchParams.reset() is called; the results are requested
        // without highlight.
        activity.searchParams.categoryId = categoryId;
        showResults(activity, keyword, false);
    }

    /**
     * Saves a suggestion that was opened by its protocol: the history keeps the protocol with it.
     */
    public static void saveSearchRecord(SearchActivity activity, String word, String navProtocol) {
        // Stored under the current searchType, so it is listed only in that type's history.
        ArticleDbManager.getInstance().saveSearchHistory(word, navProtocol, activity.searchParams.searchType);
    }

    public static void refreshHistory(SearchActivity activity) {
        // Cleared first so repeated refreshes don't duplicate rows; a null history leaves the list
        // empty.
        activity.historyLayout.removeAllViews();
        List<SearchHistoryEntity> history = ArticleDbManager.getInstance().getSearchHistory(activity.searchParams.searchType);
        if (history == null) {
            return;
        }
        for (final SearchHistoryEntity entity : history) {
            // Inflated with attachToRoot false so the row takes its layout params from
            // historyLayout, then added explicitly below.
            TextView view = (TextView) activity.getLayoutInflater()
                    .inflate(R.layout.toutiao__item_search, activity.historyLayout, false);
            view.setText(entity.text);
            // Each row's listener keeps that row's own text for the click.
            view.setOnClickListener(new HistoryClickListener(activity, entity.text));
            activity.historyLayout.addView(view);
        }
    }

    public static void onExitSearch(SearchActivity activity) {
        ViewHelper.hide(activity.searchInput);
    }

    public static SearchParams getSearchParams(SearchActivity activity) {
        return activity.searchParams;
    }

    public static void setSearchText(SearchActivity activity, String text) {
        activity.searchInput.setText(text);
        // Puts the cursor at the end of the new text; a null text empties the input, with the
        // cursor at 0.
        activity.searchInput.setSelection(text == null ? 0 : text.length());
    }

    public static EditText getSearchInput(SearchActivity activity) {
        return activity.searchInput;
    }

    public static View getSuggestPanel(SearchActivity activity) {
        return activity.suggestPanel;
    }

    /**
     * Fills the input with the history text and then searches it. Because setSearchText runs
     * first, its text change queues a suggestion request, which showSuggestions ignores once
     * searchedText holds the same word.
     */
    private static class HistoryClickListener implements View.OnClickListener {
        private final SearchActivity activity;
        private final String text;

        HistoryClickListener(SearchActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            setSearchText(activity, text);
            startSearch(activity, v, text, -1);
        }
    }

    /**
     * Keeps the typed text with the request so that showSuggestions can check the answer against
     * the current input.
     */
    private static class SuggestTask extends ApiContextTask<SearchActivity, List<SuggestWordsEntity>> {
        private final String text;

        SuggestTask(SearchActivity activity, String text) {
            super(activity);
            this.text = text;
        }

        @Override
        public List<SuggestWordsEntity> request() throws Exception {
            // A new SearchArticleApi is made for each request.
            return new SearchArticleApi().getSuggestWords(text);
        }

        @Override
        public void onApiSuccess(List<SuggestWordsEntity> data) {
            get().showSuggestions(text, data);
        }
    }
}
