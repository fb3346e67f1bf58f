/*
 * Keeps a list footer in step with the page loader of the currently selected tab. The constructor
 * picks a footer view (a subclass hook or the default layout) and registers one load listener and
 * one list listener on the controller. Every event from either listener goes into updateFooter,
 * which ignores items whose source id is not the selected one. For the selected source it first
 * pushes an idle status, then, unless the sources were just reset, chooses error, no-more or
 * loading and hands the view plus status to the footer setter.
 */
package cn.callalin.android.saturn.newly.channel.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.source.DataListener;
import app.source.DataSourceController;
import app.source.FooterSetter;
import app.source.LoadListener;
import app.source.SourceConfig;
import app.source.SourceData;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicFooterViewModel;

import java.util.List;

/**
 * Connects a footer view to a source controller (the loader of the tabs' pages). It listens to
 * load and data events and reports the footer state to the footer setter (the list).
 */
public class FooterFeature<DataType> {

    private final Context context;
    private final DataSourceController<DataType> dataLoader;
    private final FooterSetter statusSink;

    private FooterView footerView;
    private LoadListener loadListener;
    private DataListener<DataType> dataListener;

    public FooterFeature(Context context, DataSourceController<DataType> dataLoader,
                         FooterSetter statusSink) {
        this.context = context;
        this.dataLoader = dataLoader;
        this.statusSink = statusSink;
        // createFooterView runs inside this constructor, so an override cannot rely on fields that
        // its own subclass initialises; returning null selects the default view.
        footerView = createFooterView();
        if (footerView == null) {
            footerView = new DefaultFooterView(context);
        }

        // All four load events are handled the same way: the item's own exception, hasMore and
        // loading fields decide what is shown, not which callback fired.
        loadListener = new LoadListener() {
            @Override
            public void onBeforeLoading(SourceData item) {
                updateFooter(item, false);
            }

            @Override
            public void onLoadSuccess(SourceData item) {
                updateFooter(item, false);
            }

            @Override
            public void onNoMore(SourceData item) {
                updateFooter(item, false);
            }

            @Override
            public void onFetchFail(SourceData item, Exception exception) {
                updateFooter(item, false);
            }
        };

        dataListener = new DataListener<DataType>() {
            @Override
            public boolean shouldIntercept(SourceData<DataType> footerItem) {
                // Returning false leaves selection handling to the controller; this listener only
                // observes.
                return false;
            }

            @Override
            public void onSelected(SourceData<DataType> footerItem) {
                updateFooter(footerItem, false);
            }

            @Override
            public void onListChanged(List<SourceConfig<DataType>> data) {
                // The sources were reset: the footer is cleared until the selected one loads.
                if (dataLoader.hasSelected()) {
                    // The copy of the selected source is sent with restBeforeLoading set, so
                    // updateFooter stops right after posting the idle state; with nothing selected
                    // no footer update happens.
                    updateFooter(dataLoader.copySelected(), true);
                }
            }
        };

        // Registration comes after footerView is assigned because every callback dereferences it.
        dataLoader.addLoadListener(loadListener);
        dataLoader.addListListener(dataListener);

    }

    /**
     * Only the selected source may drive the footer: ids are compared ignoring case, and events
     * for any other tab are dropped. Branch order sets priority, e.g. an item with an exception
     * and hasMore false shows ERROR, not NO_MORE.
     */
    private void updateFooter(final SourceData item, boolean restBeforeLoading) {
        if (item.config.getId()
                .equalsIgnoreCase(dataLoader.selectedId())) {
            // Clearing the click listener first means a retry handler stays attached only while
            // the item still has an exception.
            footerView.getFooterView(item).setOnClickListener(null);
            TopicFooterViewModel model = new TopicFooterViewModel(TopicFooterViewModel.Status.IDLE);
            // A null view with IDLE is sent before any new state, so the setter always sees a
            // reset; the same model object is then changed and sent again below.
            statusSink.setFooterView(null, model);
            if (restBeforeLoading) {
                return;
            }
            if (item.exception != null) {
                footerView.showError(item, item.exception);

                footerView
                        .getFooterView(item)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry switches the footer to loading at once, before the
                                // controller reports any event, and reloads the same item.
                                footerView.showLoading(item);
                                dataLoader.loadOrDelay(item, true);
                            }
                        });
                model.setException(item.exception);
                model.setStatus(TopicFooterViewModel.Status.ERROR);
            } else if (!item.hasMore) {
                footerView.showNoMore(item);
                model.setStatus(TopicFooterViewModel.Status.NO_MORE);
            } else if (item.loading) {
                footerView.showLoading(item);
                model.setStatus(TopicFooterViewModel.Status.LOADING);
            }

            // Also reached when no branch matched (no exception, hasMore true, loading false), in
            // which case the view is pushed with the status still IDLE.
            statusSink.setFooterView(footerView.getFooterView(item), model);
        }
    }

    /**
     * Override to supply a custom FooterView; the default null makes the constructor fall back to
     * DefaultFooterView.
     */
    protected FooterView createFooterView() {
        return null;
    }

    public interface FooterView {

        View getFooterView(SourceData item);

        void showLoading(SourceData item);

        void showError(SourceData item, Exception exception);

        void showNoMore(SourceData item);
    }

    /**
     * A non-static inner class, so it can only be built with an enclosing FooterFeature; one
     * instance serves every item, since getFooterView returns itself whatever item is passed.
     */
    public class DefaultFooterView extends RelativeLayout implements FooterView {

        private TextView textView;
        private View progress;

        public DefaultFooterView(Context context) {
            super(context);
            init();
        }

        private void init() {
            // Inflates into this layout as the parent; the layout must contain views with ids text
            // and progress, or the later setText and setVisibility calls fail on a null view.
            LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_channel_footer, this);
            textView = (TextView) findViewById(R.id.text);
            progress = findViewById(R.id.progress);
        }

        @Override
        public void showLoading(SourceData item) {
            textView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            textView.setText(StringUtils.getString(R.string.saturn__channel_footer_loading));
        }

        @Override
        public void showError(SourceData item, Exception exception) {
            textView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            // API errors show the exception's own message; internal errors and every other
            // exception get one of two fixed retry prompts.
            if (exception instanceof ApiException) {
                textView.setText(exception.getMessage());
            } else if (exception instanceof InternalException) {
                textView.setText("请求失败，请重试");
            } else {
                textView.setText("网络异常，点击重试");
            }
        }

        @Override
        public void showNoMore(SourceData item) {
            textView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            textView.setText(StringUtils.getString(R.string.saturn__channel_footer_no_more));
        }

        @Override
        public View getFooterView(SourceData item) {
            return this;
        }
    }
}
