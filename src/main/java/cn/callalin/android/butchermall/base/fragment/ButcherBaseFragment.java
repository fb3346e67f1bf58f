/*
 * Base for mall fragments. onCreateView inflates getLayoutId. onViewCreated then looks up the
 * optional load view, wires its retry to onStartLoading, calls initViews with the arguments and
 * starts the first load. Subclasses fetch through runApi with a Call, which runs request in the
 * background and drops the answer once the fragment is detached. They report progress with
 * setLoadStatus, show errors with toast and messageOf, and hand a result to the activity with
 * deliverResult.
 */
package cn.callalin.android.butchermall.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.callalin.android.butchermall.base.host.FragmentResultHost;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.base.view.loadview.ReloadableView;
import cn.callalin.android.butchermall.base.view.loadview.impl.SimpleLoadView;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.tufumall.lib.R;

/**
 * Base of the fragments the mall's screens host: inflates the layout, reads the arguments, loads
 * the content into the layout's SimpleLoadView (R.id.load_view) when there is one, and hands a
 * result to the hosting FragmentResultHost.
 */
public abstract class ButcherBaseFragment extends Fragment {
    /**
     * The root of the inflated layout; set in onCreateView and null before that.
     */
    protected View contentView;
    /**
     * Null when the layout has no R.id.load_view, and setLoadStatus then does nothing.
     */
    protected SimpleLoadView loadView;

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle arguments);

    /**
     * Loads the content; the load view's retry calls it again.
     */
    protected void onStartLoading() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if R.id.load_view is some other view type.
        loadView = (SimpleLoadView) view.findViewById(R.id.load_view);
        if (loadView != null) {
            loadView.setOnReloadListener(new ReloadableView.OnReloadListener() {
                @Override
                public void onReload() {
                    onStartLoading();
                }
            });
        }
        // An empty Bundle stands in for missing arguments, so initViews never receives null.
        initViews(getArguments() != null ? getArguments() : new Bundle());
        // Runs after initViews, so the views that the load fills already exist.
        onStartLoading();
    }

    protected void setLoadStatus(LoadViewStatus status) {
        if (loadView != null) {
            loadView.setLoadViewStatus(status);
        }
    }

    /**
     * Runs the call in the background; its answer reaches the fragment only while it is added.
     */
    protected <T> void runApi(final Call<T> call) {
        ApiExecutor.execute(new ApiCallback<T>() {
            @Override
            public T request() throws Exception {
                return call.request();
            }

            @Override
            public void onApiSuccess(T data) {
                // isAdded keeps a late answer from reaching the activity or the views after the
                // fragment has left while the call ran.
                if (isAdded()) {
                    call.onSuccess(data);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                // Failures are dropped on the same condition, so a detached fragment gets neither
                // callback.
                if (isAdded()) {
                    call.onFailure(exception);
                }
            }
        });
    }

    protected void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The server's message for an ApiException, a fixed one for a failed connection.
     */
    protected static String messageOf(Exception e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        return "网络连接失败";
    }

    protected void deliverResult(int resultCode, Intent data) {
        // An activity that isn't a FragmentResultHost receives nothing, and no error is raised.
        if (getActivity() instanceof FragmentResultHost) {
            ((FragmentResultHost) getActivity()).onFragmentResult(this, resultCode, data);
        }
    }

    /**
     * A background fetch and its two outcomes for runApi. onFailure does nothing unless it is
     * overridden, so by default a failed load is silently ignored.
     */
    public abstract static class Call<T> {
        public abstract T request() throws Exception;

        public abstract void onSuccess(T data);

        public void onFailure(Exception e) {
        }
    }
}
