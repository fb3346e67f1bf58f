/*
 * A controller first installs its listener and turns fetching off, then turns it on after each
 * page that reports more data.
 */
package cn.callalin.android.saturn.ui;

/**
 * A view that can ask for the next page: the FetchMoreController tells it whether it may and
 * hands it the listener to ask.
 */
public interface FetchMoreAware {

    interface FetchMoreListener {
        void requestFetchMore();
    }

    void setFetchMoreEnable(boolean enable);

    void setFetchMoreListener(FetchMoreListener fetchMoreListener);
}
