/*
 * Shows one kind of search result (clubs, tags, topics, questions or users) for a keyword in a
 * list. When the view is created it registers a keyword listener with ChannelEventManager and
 * searches the argument query; each later keyword from the hub runs search again. search records
 * the latest keyword, runs the SearchApi call on CallalinConfig's executor and posts the outcome
 * to the UI thread, where showResult drops it unless it still matches the latest keyword and the
 * fragment is attached. buildRows turns the result into row models through rowsOf, RowAdapter
 * picks each row's view by the model's class, and a click logs the row's event name and runs its
 * action.
 */
package cn.callalin.android.saturn.newly.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.list.UserListJsonData;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.KeywordListener;
import cn.callalin.android.saturn.newly.search.action.SearchAction;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.newly.search.data.http.SearchApi;
import cn.callalin.android.saturn.newly.search.data.http.model.SearchResult;
import cn.callalin.android.saturn.newly.search.mvp.view.SearchNoAnswerView;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchChannelItemModel;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchCommonTextModel;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchCommonTopicModel;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchTagItemModel;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchUserItemModel;
import cn.callalin.android.saturn.newly.search.mvp.view.SearchChannelItemView;
import cn.callalin.android.saturn.newly.search.mvp.view.SearchCommonTextView;
import cn.callalin.android.saturn.newly.search.mvp.view.SearchCommonTopicView;
import cn.callalin.android.saturn.newly.search.mvp.view.SearchTagItemView;
import cn.callalin.android.saturn.newly.search.mvp.view.SearchUserItemView;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The results of one kind (SearchType) for the keyword of the search bar: the keyword the page
 * was opened with, then each keyword the bar sends. A row does what its model's action says.
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * Argument keys; the search type is stored by its enum name and read back through
     * SearchType.from.
     */
    static final String EXTRA_QUERY = "extra.query";
    static final String EXTRA_SEARCH_TYPE = "extra.search.type";

    private final SearchApi searchApi = new SearchApi();
    /**
     * rows backs both RowAdapter and the click listener, so a list position indexes straight into
     * it.
     */
    private final List<SearchContentModel> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private LoadingDataTipsView tipsView;
    /**
     * The keyword of the most recent search call; a reply for any other keyword is dropped when it
     * arrives.
     */
    private String keyword;

    /**
     * Held in a field because ChannelEventManager keeps only a weak reference; the field keeps the
     * listener alive as long as the fragment.
     */
    private final KeywordListener keywordListener = new KeywordListener() {
        @Override
        public void onKeyword(String keyword, boolean fromEvent) {
            // search touches tipsView and the list, so keywords that arrive while the fragment has
            // no view are skipped.
            if (getView() == null) {
                return;
            }
            search(keyword);
        }
    };

    public static SearchResultFragment newInstance(Context context, String query, SearchType searchType) {
        Bundle args = new Bundle();
        args.putString(EXTRA_QUERY, query);
        // A null type is stored as a null name, and getSearchType hands that null to
        // SearchType.from.
        args.putString(EXTRA_SEARCH_TYPE, searchType == null ? null : searchType.name());
        return (SearchResultFragment) Fragment.instantiate(context, SearchResultFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipsView = (LoadingDataTipsView) view.findViewById(R.id.loading_tips);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added to the list here, so the clicked position matches the
                // index in rows.
                SearchContentModel model = rows.get(position);
                SearchAction action = model.getAction();
                // Rows without an action ignore clicks, and the event name is logged only when
                // there is an action to run.
                if (action != null) {
                    if (model.getEventName() != null) {
                        StatisticsHelper.onEvent(model.getEventName());
                    }
                    action.execute();
                }
            }
        });
        // Added here and removed in onDestroyView, so hub keywords reach the fragment only while
        // it has a view.
        ChannelEventManager.getInstance().addKeywordListener(keywordListener);
        // The first search uses the argument query; a missing or empty one just clears the list.
        search(getArguments() == null ? null : getArguments().getString(EXTRA_QUERY));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChannelEventManager.getInstance().removeKeywordListener(keywordListener);
    }

    protected SearchType getSearchType() {
        return SearchType.from(getArguments() == null ? null : getArguments().getString(EXTRA_SEARCH_TYPE));
    }

    protected String getKeyword() {
        return keyword;
    }

    /**
     * An empty keyword clears the rows and hides the tips without any request; otherwise the
     * request runs off the UI thread and its outcome is posted back.
     */
    final void search(final String keyword) {
        // Recorded before the request starts so replies for older keywords can be told apart.
        this.keyword = keyword;
        if (StringUtils.isEmpty(keyword)) {
            rows.clear();
            adapter.notifyDataSetChanged();
            tipsView.hide();
            return;
        }
        tipsView.showLoading();
        // The type is read here, before the background task, and passed into it as a final local.
        final SearchType type = getSearchType();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final SearchResult result = searchApi.search(keyword, type);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResult(keyword, result);
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.e(e);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same guard as showResult: typing "a" then "ab" makes a late failure
                            // for "a" show nothing.
                            if (keyword.equals(SearchResultFragment.this.keyword) && isAdded()) {
                                tipsView.showTips(StringUtils.isEmpty(e.getMessage()) ? "搜索失败" : e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Besides the keyword check, isAdded keeps a reply that comes after the fragment left its
     * activity from touching the views.
     */
    private void showResult(String keyword, SearchResult result) {
        // a newer keyword has been sent meanwhile
        if (!keyword.equals(this.keyword) || !isAdded()) {
            return;
        }
        rows.clear();
        rows.addAll(buildRows(keyword, result));
        adapter.notifyDataSetChanged();
        // The no-answer container is emptied and hidden on every result so a prompt from an
        // earlier keyword doesn't stay under new rows.
        ViewGroup noAnswer = (ViewGroup) getView().findViewById(R.id.no_answer);
        noAnswer.removeAllViews();
        noAnswer.setVisibility(View.GONE);
        // Empty question results get the no-answer view with the keyword instead of a tip; empty
        // results of other kinds get a text tip naming the keyword.
        if (rows.isEmpty() && getSearchType() == SearchType.WENDA) {
            // no answer found: the page offers to ask the question
            tipsView.hide();
            SearchNoAnswerView noAnswerView = SearchNoAnswerView.inflate(noAnswer);
            noAnswerView.getMessage().setText("没有找到“" + keyword + "”的答案");
            noAnswer.addView(noAnswerView);
            noAnswer.setVisibility(View.VISIBLE);
        } else if (rows.isEmpty()) {
            tipsView.showTips("没有找到“" + keyword + "”的相关内容");
        } else {
            tipsView.hide();
        }
    }

    /**
     * The rows of the results of this page's kind.
     */
    protected List<SearchContentModel> buildRows(String keyword, SearchResult result) {
        // Integer.MAX_VALUE lets every item through; a smaller limit in rowsOf keeps only the
        // first items.
        return rowsOf(result, getSearchType(), Integer.MAX_VALUE);
    }

    /**
     * Only the list matching type is read; a null list or a type outside the five cases gives an
     * empty list. Items past limit are skipped, e.g. limit 3 with 5 clubs gives 3 rows. result
     * must not be null, since its getters are called directly.
     */
    static List<SearchContentModel> rowsOf(SearchResult result, SearchType type, int limit) {
        List<SearchContentModel> list = new ArrayList<>();
        if (type == SearchType.CLUB && result.getClubList() != null) {
            for (ClubListJsonData club : result.getClubList()) {
                if (list.size() < limit) {
                    // The member count is shown with the suffix 人, e.g. 120 members gives "120人".
                    list.add(new SearchChannelItemModel(club.getClubId(), club.getLogoUrl(), club.getName(), club.getMemberCount() + "人"));
                }
            }
        } else if (type == SearchType.TAG && result.getTagList() != null) {
            for (TagDetailJsonData tag : result.getTagList()) {
                if (list.size() < limit) {
                    list.add(new SearchTagItemModel(tag.getTagId(), tag.getLogo(), tag.getLabelName(), tag.getTopicCount() + "个话题"));
                }
            }
        } else if ((type == SearchType.TOPIC || type == SearchType.WENDA)) {
            // Topics and questions share the topic row model; only questions also carry the parsed
            // ask data.
            List<TopicListJsonData> topics = type == SearchType.TOPIC ? result.getTopicList() : result.getWendaList();
            if (topics != null) {
                for (TopicListJsonData topic : topics) {
                    if (list.size() < limit) {
                        list.add(topicModel(topic, type == SearchType.WENDA));
                    }
                }
            }
        } else if (type == SearchType.USER && result.getUserList() != null) {
            for (UserListJsonData user : result.getUserList()) {
                if (list.size() < limit) {
                    list.add(new SearchUserItemModel(user.getUserId(), user.getAvatar(), user.getName(), user.getFollowStatus()));
                }
            }
        }
        return list;
    }

    /**
     * Counts the whole list for the type, with no limit; a null list or an unmatched type counts
     * 0, while a null type throws because switching on a null enum does.
     */
    static int countOf(SearchResult result, SearchType type) {
        List<?> list = null;
        switch (type) {
            case CLUB:
                list = result.getClubList();
                break;
            case TAG:
                list = result.getTagList();
                break;
            case TOPIC:
                list = result.getTopicList();
                break;
            case WENDA:
                list = result.getWendaList();
                break;
            case USER:
                list = result.getUserList();
                break;
            default:
                break;
        }
        return list == null ? 0 : list.size();
    }

    private static SearchCommonTopicModel topicModel(TopicListJsonData topic, boolean ask) {
        // A topic's author reuses the user row model with follow status 0; a topic without a user
        // gets a null author, which the row view skips.
        SearchUserItemModel user = topic.getUser() == null ? null
                : new SearchUserItemModel(topic.getUser().getUserId(), topic.getUser().getAvatar(), topic.getUser().getName(), 0);
        // createTime is treated as epoch milliseconds and shown as month-day hour:minute, e.g.
        // 03-05 14:07.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(topic.getCreateTime()));
        // Ask data is parsed only for questions; other topics pass null, so the best-answer part
        // of their row stays hidden.
        TopicAskExtraJsonData askExtra = ask ? TopicAskExtraJsonData.from(topic.getExtraData()) : null;
        return new SearchCommonTopicModel(topic.getTopicType(), topic.getTopicId(), user, time, topic.getLocation(),
                topic.getTitle(), topic.getSummary(), null, askExtra);
    }

    @Override
    public String getStatName() {
        return "搜索结果";
    }

    /**
     * Every row view is inflated fresh and convertView is ignored, so rows of different kinds can
     * sit side by side without view-type bookkeeping.
     */
    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public SearchContentModel getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchContentModel model = getItem(position);
            // MoreResultsModel is checked before SearchCommonTextModel because it extends it; in
            // the other order a More row would be drawn as a plain label.
            if (model instanceof MoreResultsModel) {
                SearchCommonTextView view = SearchCommonTextView.inflateMoreResults(parent);
                view.setText(((MoreResultsModel) model).text);
                return view;
            }
            if (model instanceof SearchCommonTextModel) {
                SearchCommonTextView view = SearchCommonTextView.inflateLabel(parent);
                view.setText(((SearchCommonTextModel) model).text);
                return view;
            }
            if (model instanceof SearchUserItemModel) {
                SearchUserItemModel user = (SearchUserItemModel) model;
                SearchUserItemView view = SearchUserItemView.inflate(parent);
                ImageUtils2.displayImage(view.getAvatar(), user.avatar);
                view.getName().setText(user.name);
                // A followStatus above 0 reads as already followed.
                view.getFollow().setText(user.followStatus > 0 ? "已关注" : "关注");
                return view;
            }
            if (model instanceof SearchTagItemModel) {
                SearchTagItemModel tag = (SearchTagItemModel) model;
                SearchTagItemView view = SearchTagItemView.inflate(parent);
                ImageUtils2.displayImage(view.getIcon(), tag.icon);
                view.getTitle().setText(tag.title);
                view.getSubTitle().setText(tag.subTitle);
                return view;
            }
            if (model instanceof SearchChannelItemModel) {
                return channelView(parent, (SearchChannelItemModel) model);
            }
            // Any model not matched above is taken to be a topic; another model type would fail
            // this cast.
            SearchCommonTopicModel topic = (SearchCommonTopicModel) model;
            SearchCommonTopicView view = SearchCommonTopicView.inflateCommonTopic(parent);
            if (topic.user != null) {
                ImageUtils2.displayImage(view.getAvatar(), topic.user.avatar);
                view.getName().setText(topic.user.name);
            }
            view.getTime().setText(topic.time);
            view.getLocation().setText(topic.location);
            view.getTitle().setText(topic.title);
            // The title line is hidden when the title is null or empty.
            view.getTitle().setVisibility(StringUtils.isEmpty(topic.title == null ? null : topic.title.toString()) ? View.GONE : View.VISIBLE);
            view.getDescription().setText(topic.description);
            // The best answer shows only for questions whose ask data has one.
            boolean hasBestAnswer = topic.askExtraJsonData != null && topic.askExtraJsonData.getBestAnswer() != null;
            view.getBestAnswer().setVisibility(hasBestAnswer ? View.VISIBLE : View.GONE);
            if (hasBestAnswer) {
                view.getBestAnswerContent().setText(topic.askExtraJsonData.getBestAnswer().getContent());
            }
            return view;
        }

        private View channelView(ViewGroup parent, final SearchChannelItemModel channel) {
            final SearchChannelItemView view = SearchChannelItemView.inflate(parent);
            ImageUtils2.displayImage(view.getIcon(), channel.icon);
            view.getTitle().setText(channel.title);
            view.getSubTitle().setText(channel.subTitle);
            // The button text reflects the state when the row is built; a tap only subscribes,
            // never unsubscribes, and checks the state again first, so a second tap does nothing.
            final boolean subscribed = SubscribeManager.getInstance().isSubscribed(channel.channelId);
            view.getSubscribe().setText(subscribed ? "已订阅" : "订阅");
            view.getSubscribe().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SubscribeManager.getInstance().isSubscribed(channel.channelId)) {
                        SubscribeManager.getInstance().subscribe(channel.channelId, null);
                        view.getSubscribe().setText("已订阅");
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row itself, not the button, logs the channel's event and opens
                    // its detail page.
                    StatisticsHelper.onEvent(channel.getEventName());
                    ChannelDetailActivity.launch(v.getContext(), channel.channelId);
                }
            });
            return view;
        }
    }

    /**
     * "More" under a kind of results on the all-results page: opens that kind's own results.
     */
    static class MoreResultsModel extends SearchCommonTextModel {
        /**
         * getAction is overridden so a click on More runs this action, the opening of that kind's
         * own results.
         */
        private final SearchAction action;

        MoreResultsModel(String text, SearchAction action) {
            super(text);
            this.action = action;
        }

        @Override
        public SearchAction getAction() {
            return action;
        }
    }
}
