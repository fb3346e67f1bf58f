/*
 * Builds one tab's ListView with a blank header row as tall as the host's header, so the rows
 * start below it. On creation the tab registers in the host's listeners list. Tab 0 takes the
 * host's shared adapter, or queues a task in PendingTasks to take it later, while tab 1 fetches
 * its own videos. Scrolling the shown tab reports the header position to the host and shows or
 * dismisses the promotion at the list's end; reports from other tabs move this list to match.
 */
package tordaria;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.Logger2;
import app.util.ThreadUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;

import java.util.ArrayList;
import java.util.List;

import feed.ItemAdapter;
import request.WeMediaRequest;

/**
 * A tab of a self-media page (0: all its items, 1: its videos): a list that leaves room for the
 * page's header above its rows and tells the page where that header has scrolled to, and when its
 * end is reached. A row opens its article.
 */
public class TordaRiaPageFragment extends Fragment implements TordaRiaDetailFragment.HeaderScrollListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static final String ARG_INDEX = "index";

    private int index;
    private ListView listView;
    private View headerSpace;
    private ItemAdapter adapter;

    public static TordaRiaPageFragment newInstance(int index) {
        TordaRiaPageFragment fragment = new TordaRiaPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getIndex() {
        return index;
    }

    private TordaRiaDetailFragment host() {
        return (TordaRiaDetailFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The index comes from the arguments set by newInstance, so it survives the fragment being
        // recreated.
        index = getArguments().getInt(ARG_INDEX);
        final TordaRiaDetailFragment host = host();
        listView = new ListView(inflater.getContext());
        headerSpace = new View(inflater.getContext());
        headerSpace.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, host.getHeaderHeight()));
        // The header is not selectable and its item is null, so the blank space is never opened as
        // an article.
        listView.addHeaderView(headerSpace, null, false);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        // The listener list is created by whichever tab starts first and is shared by all tabs and
        // by the host's runnables.
        if (host.listeners == null) {
            host.listeners = new ArrayList<>();
        }
        host.listeners.add(this);

        if (index == 0) {
            if (host.adapter != null) {
                setAdapter(host.adapter);
            } else {
                PendingTasks.pending.add(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later, once the items are there; host.adapter is read at that time,
                        // not now, so the loaded adapter is picked up.
                        setAdapter(host.adapter);
                    }
                });
                // the items may have failed to load with the profile before: asked again
                host.runBackgroundTask();
            }
        } else {
            loadVideos(host.tordaRiaId);
        }
        return listView;
    }

    private void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    private void loadVideos(final long tordaRiaId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<TordaRiaItemEntity> videos = new WeMediaRequest(tordaRiaId).fetchItems(TordaRiaDetailFragment.TYPE_VIDEO);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tab's view may be gone by the time the request returns; then the
                            // result is dropped.
                            if (getView() != null) {
                                setAdapter(new ItemAdapter(videos));
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger2.w("TordaRiaPageFragment", "videos of " + tordaRiaId + ": " + e);
                }
            }
        });
    }

    /**
     * Lists the items filed under this tag ("-1": all of them).
     */
    public void filter(String tagId) {
        if (adapter != null) {
            adapter.filter(tagId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TordaRiaDetailFragment host = host();
        if (host != null && host.listeners != null) {
            // Unregistering stops the host's runnables and other tabs from scrolling a list whose
            // view is gone.
            host.listeners.remove(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof TordaRiaItemEntity) {
            // getItemAtPosition counts the header row, so positions line up with the items, and
            // the header's null item fails the instanceof test.
            H5Opener.open(BaseNewsApi.HOST + "/article/" + ((TordaRiaItemEntity) item).getId());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TordaRiaDetailFragment host = host();
        // only the tab shown moves the header
        if (host == null || host.getCurrentIndex() != index || view.getChildCount() == 0) {
            return;
        }
        // If row 0 is on screen, the header space is in view and its top is the header's offset,
        // e.g. -120 after 120px of scroll; past that row the header counts as fully scrolled away.
        int headerTop = firstVisibleItem == 0 ? view.getChildAt(0).getTop() : -headerSpace.getHeight();
        host.onListScroll(view, headerTop, listView.getHeaderViewsCount(), firstVisibleItem, visibleItemCount,
                totalItemCount, true);
        // at the end of the list the page offers the news app for more
        if (totalItemCount > listView.getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The header row alone counts in totalItemCount, so the list needs more items than
            // header rows; e.g. 21 items, first visible 15 and 6 visible reach 21 and show the
            // promotion.
            host.showAd();
        } else {
            host.dismissAd();
        }
    }

    @Override
    public void onListScrolled(AbsListView absListView, int offset, boolean alreadyAddHeader) {
        // A report from this tab's own list is skipped, since that list already stands where it
        // scrolled.
        if (absListView != listView) {
            onHeaderOffsetChanged(offset);
        }
    }

    @Override
    public void setHeaderHeight(int headerHeight) {
        // The layout params set in onCreateView are changed in place, and requestLayout applies
        // the new height.
        headerSpace.getLayoutParams().height = headerHeight;
        headerSpace.requestLayout();
    }

    /**
     * Puts the list where the header stands, while the header is not scrolled away.
     */
    @Override
    public void onHeaderOffsetChanged(int finalOffset) {
        // Applied while row 0 is visible or the offset leaves part of the header in view; e.g.
        // with header 300, offset -120 moves the list, while offset -300 on a list scrolled past
        // its header leaves it alone.
        if (listView.getFirstVisiblePosition() == 0 || finalOffset > -headerSpace.getHeight()) {
            listView.setSelectionFromTop(0, finalOffset);
        }
    }
}
