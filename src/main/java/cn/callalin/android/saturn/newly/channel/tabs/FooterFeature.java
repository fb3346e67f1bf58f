package cn.callalin.android.saturn.newly.channel.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicFooterViewModel;

import java.util.List;

/**
 * Connects a footer view to a DataLoader. It listens to load and data events and reports the
 * footer state to the StatusSink.
 */
public class FooterFeature<DataType> {

    private final Context context;
    private final DataLoader<DataType> dataLoader;
    private final StatusSink statusSink;

    private FooterView footerView;
    private FooterLoadListener loadListener;
    private FooterDataListener<DataType> dataListener;

    public FooterFeature(Context context, DataLoader<DataType> dataLoader,
                         StatusSink statusSink) {
        this.context = context;
        this.dataLoader = dataLoader;
        this.statusSink = statusSink;
        // Subclasses can supply their own view through createFooterView. The base version returns
        // null, which falls back to DefaultFooterView.
        footerView = createFooterView();
        if (footerView == null) {
            footerView = new DefaultFooterView(context);
        }

        loadListener = new FooterLoadListener() {
            @Override
            public void onLoadStart(FooterItem item) {
                updateFooter(item, false);
            }

            @Override
            public void onLoadFinish(FooterItem item) {
                updateFooter(item, false);
            }

            @Override
            public void onReset(FooterItem item) {
                updateFooter(item, true);
            }

            @Override
            public void onLoadError(FooterItem item, Exception exception) {
                updateFooter(item, false);
            }
        };

        dataListener = new FooterDataListener<DataType>() {
            @Override
            public boolean interceptLoaded(FooterItem<DataType> footerItem) {
                return false;
            }

            @Override
            public void onLoaded(FooterItem<DataType> footerItem) {
                updateFooter(footerItem, false);
            }

            @Override
            public void onDataListChanged(List<DataItem<DataType>> data) {

            }
        };

        dataLoader.addLoadListener(loadListener);
        dataLoader.addDataListener(dataListener);

    }

    /**
     * Only items whose id matches the loader's current id, ignoring case, change the footer.
     * Events for other ids are dropped.
     */
    private void updateFooter(final FooterItem item, boolean restBeforeLoading) {
        if (item.dataItem.getId()
                .equalsIgnoreCase(dataLoader.getCurrentId())) {
            // Every update first clears the retry listener and sends the sink a null view with
            // IDLE. The sink therefore sees two calls per update unless this is a reset.
            footerView.getFooterView(item).setOnClickListener(null);
            TopicFooterViewModel model = new TopicFooterViewModel(TopicFooterViewModel.Status.IDLE);
            statusSink.onFooterChanged(null, model);
            // A reset stops at the cleared IDLE state, so no view is sent.
            if (restBeforeLoading) {
                return;
            }
            if (item.exception != null) {
                footerView.showError(item, item.exception);

                // Tapping the error footer shows loading and reloads the same item.
                footerView
                        .getFooterView(item)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                footerView.showLoading(item);
                                dataLoader.load(item, true);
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

            statusSink.onFooterChanged(footerView.getFooterView(item), model);
        }
    }

    /**
     * Hook for subclasses. Return null to keep the default view.
     */
    protected FooterView createFooterView() {
        return null;
    }

    public interface FooterView {

        View getFooterView(FooterItem item);

        void showLoading(FooterItem item);

        void showError(FooterItem item, Exception exception);

        void showNoMore(FooterItem item);
    }

    public class DefaultFooterView extends RelativeLayout implements FooterView {

        private TextView textView;
        private View progress;

        public DefaultFooterView(Context context) {
            super(context);
            init();
        }

        private void init() {
            LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_channel_footer, this);
            textView = (TextView) findViewById(R.id.text);
            progress = findViewById(R.id.progress);
        }

        @Override
        public void showLoading(FooterItem item) {
            textView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            textView.setText(StringUtils.getString(R.string.saturn__channel_footer_loading));
        }

        @Override
        public void showError(FooterItem item, Exception exception) {
            textView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            // An ApiException shows its own message. InternalException and all other exceptions
            // get fixed texts.
            if (exception instanceof ApiException) {
                textView.setText(exception.getMessage());
            } else if (exception instanceof InternalException) {
                textView.setText("请求失败，请重试");
            } else {
                textView.setText("网络异常，点击重试");
            }
        }

        @Override
        public void showNoMore(FooterItem item) {
            textView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            textView.setText(StringUtils.getString(R.string.saturn__channel_footer_no_more));
        }

        @Override
        public View getFooterView(FooterItem item) {
            // The same instance serves as the footer for every item.
            return this;
        }
    }
}
