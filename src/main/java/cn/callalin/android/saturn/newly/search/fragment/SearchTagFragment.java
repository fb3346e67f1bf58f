/*
 * Lets the user choose a topic's tags by keeping two ordered tag sets and a result list. One set
 * is the tags passed in and the other is the user's working choice; the result list is filled by
 * keyword searches. The first keyword comes from the arguments in onViewCreated. Later keywords
 * arrive through a listener registered with ChannelEventManager there and removed in
 * onDestroyView. Each search records its keyword as the latest, so a reply for an older keyword is
 * dropped. Result taps go through select(), which enforces the limit, and onDestroy posts the
 * choice only if it differs from the starting set.
 */
package cn.callalin.android.saturn.newly.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import callback.DataCallback;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.newly.common.listener.KeywordListener;
import cn.callalin.android.saturn.newly.search.data.http.model.SelectedTagList;
import cn.callalin.android.saturn.newly.search.data.http.model.TagSuggestionResponse;
import cn.callalin.android.saturn.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.newly.search.mvp.model.SearchSelectableTagModel;
import cn.callalin.android.saturn.newly.search.mvp.view.SearchCommonTextView;
import cn.callalin.android.saturn.newly.search.widget.SelectedTagsView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Choosing a topic's tags: the chosen ones on top (a tap takes one away), the tags found for the
 * keyword below (a tap adds one, up to the most allowed). When the page closes, a changed choice
 * goes to the tag-edit listeners as a REPLACE.
 */
public class SearchTagFragment extends BaseFragment {

    /**
     * Argument keys: newInstance writes them, while onCreate and search() read the selected tags,
     * query and search type.
     */
    private static final String EXTRA_QUERY = "extra.query";
    private static final String EXTRA_SELECTED_TAGS = "extra.default.tags";
    private static final String EXTRA_CLUB_ID = "extra.club.id";
    private static final String EXTRA_TOPIC_TYPE = "extra.topic.type";
    private static final String EXTRA_TAG_SEARCH_TYPE = "extra.search.tag.type";

    /**
     * A snapshot of the tags passed in, never changed afterwards, so onDestroy can tell whether
     * the user changed anything; duplicates collapse by TagDetailJsonData equality.
     */
    private final Set<TagDetailJsonData> initialTags = new LinkedHashSet<>();
    /**
     * The working choice; insertion order is kept, so the posted REPLACE list is in the order the
     * tags were chosen.
     */
    private final Set<TagDetailJsonData> selectedTags = new LinkedHashSet<>();
    /**
     * Backs the adapter directly, so every clear or add must be followed by notifyDataSetChanged
     * before the list redraws correctly.
     */
    private final List<SearchSelectableTagModel> results = new ArrayList<>();
    /**
     * Without a SelectedTagList argument this stays at the int maximum, which means there is no
     * cap on the choice.
     */
    private int maxSelectCount = Integer.MAX_VALUE;
    /**
     * The latest keyword searched; each success callback compares its own keyword to this to
     * discard replies that arrive out of order.
     */
    private String keyword;

    private SelectedTagsView selectedTagsView;
    private LoadingDataTipsView tipsView;
    private ArrayAdapter<SearchSelectableTagModel> adapter;

    /**
     * The getView() check keeps search() from touching the adapter and tipsView when no view
     * exists; both are set only in onViewCreated. The fromEvent flag is ignored.
     */
    private final KeywordListener keywordListener = new KeywordListener() {
        @Override
        public void onKeyword(String keyword, boolean fromEvent) {
            if (getView() == null) {
                return;
            }
            search(keyword);
        }
    };

    /**
     * Arguments go through Fragment.instantiate, so they are restored when the system recreates
     * the fragment.
     */
    public static SearchTagFragment newInstance(Context context, String query, SelectedTagList selectedTagList,
                                                String clubId, int topicType, String tagSearchType) {
        Bundle args = new Bundle();
        args.putString(EXTRA_QUERY, query);
        args.putSerializable(EXTRA_SELECTED_TAGS, selectedTagList);
        args.putString(EXTRA_CLUB_ID, clubId);
        args.putInt(EXTRA_TOPIC_TYPE, topicType);
        args.putString(EXTRA_TAG_SEARCH_TYPE, tagSearchType);
        return (SearchTagFragment) Fragment.instantiate(context, SearchTagFragment.class.getName(), args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sets start from the same list, so a page closed without changes compares equal in
        // onDestroy and posts nothing.
        SelectedTagList selectedTagList = (SelectedTagList) getArguments().getSerializable(EXTRA_SELECTED_TAGS);
        if (selectedTagList != null) {
            initialTags.addAll(selectedTagList.tags);
            selectedTags.addAll(selectedTagList.tags);
            maxSelectCount = selectedTagList.maxSelectCount;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saturn__fragment_search_tag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipsView = (LoadingDataTipsView) view.findViewById(R.id.loading_tips);
        selectedTagsView = (SelectedTagsView) view.findViewById(R.id.selected_tags);
        // The chosen row starts with the working set, in its order.
        selectedTagsView.addTags(selectedTags);
        selectedTagsView.setTagClickListener(new SelectedTagsView.TagClickListener() {
            @Override
            public void onTagClick(TagDetailJsonData tag) {
                // Set and view are updated together so the row always matches what onDestroy will
                // post.
                selectedTags.remove(tag);
                selectedTagsView.removeTag(tag);
            }
        });

        // Resource id 0 is never inflated because getView builds each row itself; a recycled row
        // is reused only when it is a SearchCommonTextView.
        adapter = new ArrayAdapter<SearchSelectableTagModel>(getContext(), 0, results) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof SearchCommonTextView ? (TextView) convertView
                        : SearchCommonTextView.inflateSelectableTag(parent);
                row.setText(getItem(position).title);
                return row;
            }
        };
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchSelectableTagModel model = results.get(position);
                // The event is logged before select(), so a tap on an already chosen tag or past
                // the limit is still counted.
                StatisticsHelper.onEvent(model.getEventName());
                select(model.tag);
            }
        });

        // Registered after the views exist, so a keyword event can safely run search().
        ChannelEventManager.getInstance().addKeywordListener(keywordListener);
        // The first search uses the query argument; a null or empty query just shows an empty
        // list.
        search(getArguments().getString(EXTRA_QUERY));
    }

    /**
     * A duplicate tap returns before the limit check, so it never shows the limit toast. For
     * example, with a limit of 3 and 3 tags chosen, tapping a chosen tag is silent, while tapping
     * a new one shows the toast.
     */
    private void select(TagDetailJsonData tag) {
        if (selectedTags.contains(tag)) {
            return;
        }
        if (selectedTags.size() >= maxSelectCount) {
            ToastUtils.showToast("最多选择" + maxSelectCount + "个标签");
            return;
        }
        selectedTags.add(tag);
        selectedTagsView.addTag(tag);
    }

    /**
     * In title mode the chosen tags show; while the search bar is up, the results do.
     */
    public void onTitleModeChanged(boolean titleMode) {
        // May run before onViewCreated, hence the null check; the row shows only in title mode and
        // only when at least one tag is chosen.
        if (selectedTagsView != null) {
            selectedTagsView.setVisibility(titleMode && !selectedTags.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The keyword is stored before the empty check, so even clearing the query makes a reply still
     * in flight be discarded.
     */
    private void search(final String keyword) {
        this.keyword = keyword;
        if (StringUtils.isEmpty(keyword)) {
            results.clear();
            adapter.notifyDataSetChanged();
            tipsView.hide();
            return;
        }
        tipsView.showLoading();
        // The search type is read from the arguments on every search.
        new SearchTagRequestBuilder()
                .setSearchType(SearchTagRequestBuilder.SearchTagType.from(getArguments().getString(EXTRA_TAG_SEARCH_TYPE)))
                .setKeyword(keyword)
                .setDataCallback(new DataCallback<TagSuggestionResponse>() {
                    @Override
                    public void onSuccess(@NonNull TagSuggestionResponse response) {
                        // Drops stale or detached replies: after typing "ab" and then "abc", a
                        // late reply for "ab" no longer matches and changes nothing.
                        if (!keyword.equals(SearchTagFragment.this.keyword) || !isAdded()) {
                            return;
                        }
                        // Results are replaced wholesale; a reply with no data or no item list
                        // leaves the list empty and shows the not-found tip.
                        results.clear();
                        if (response.getData() != null && response.getData().getItemList() != null) {
                            for (TagDetailJsonData tag : response.getData().getItemList()) {
                                results.add(new SearchSelectableTagModel(tag, tag.getLabelName()));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (results.isEmpty()) {
                            tipsView.showTips("没有找到“" + keyword + "”的标签");
                        } else {
                            tipsView.hide();
                        }
                    }

                    @Override
                    public void onError(RequestException exception) {
                        // On failure the earlier results stay on screen; the tip is shown only
                        // while attached.
                        if (isAdded()) {
                            tipsView.showTips("搜索失败");
                        }
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated.
        ChannelEventManager.getInstance().removeKeywordListener(keywordListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set equality ignores order: removing a tag and adding it back moves it to the end, but
        // the sets still compare equal and nothing is posted. The list copy keeps the live set out
        // of the posted event.
        if (!selectedTags.equals(initialTags)) {
            Collection<TagDetailJsonData> tags = new ArrayList<>(selectedTags);
            ChannelEventManager.getInstance().post(new EditTagListener.EditTagApplier(EditTagListener.EditMode.REPLACE, tags));
        }
    }

    @Override
    public String getStatName() {
        return "搜索标签";
    }
}
