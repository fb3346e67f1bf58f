/*
 * Base tab fragment that sends a queued API request on a worker thread and switches three message
 * views between loading, network error and content. A subclass queues requests with addApiRequest
 * and then calls loadDataBackground, which sends only the first one. A request with a parser
 * yields a PageModel whose paging and data reach loadDataUi; a request with only a class yields a
 * plain object and null paging. A request code of zero sends results to the abstract two-argument
 * loadDataUi, and any other code to the three-argument overload. A failure shows a toast and an
 * error view whose click retries with the same code.
 */
package cn.callalin.bitauto.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.base.parser.JSONParser;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示Loading，加载数据，显示内容的基类
 *
 */
public abstract class BaseLoadDataTabFragment extends TabFragment {

    /**
     * Looked up again by initCommonUi on every loadDataBackground call, so the fragment's layout
     * must hold these ids before loading starts.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    /**
     * 当前请求的标识，后台可能有多次请求
     */
    int currentRequestCode = 0;
    /**
     * Requests stay queued after a load; loadDataAsync always sends index 0, so clearApiRequest
     * must run before a different request is queued.
     */
    private List<BitautoApiRequest> apiRequests = new ArrayList<BitautoApiRequest>();

    private Handler handler_ = new Handler(Looper.getMainLooper());// 消息通知
    /**
     * When false, a success leaves the message views and content alone for the subclass to manage;
     * failures still go through netErrorUi either way.
     */
    boolean commLoadingUiAuto = true;// 是否自动处理【圆形加载、网络错误、无数据】视图

    /**
     * 显示Loading时显示内容的View
     */
    public abstract void showLoadingContent();

    /**
     * 隐藏Loading时显示内容的View
     */
    public abstract void showLoadedContent();

    /**
     * @param paging 分页数据
     * @param data   返回的数据
     */
    public abstract void loadDataUi(Paging paging, Object data);

    /**
     * @param paging 分页数据
     * @param data   返回的数据
     */
    public abstract void loadDataMoreUi(Paging paging, Object data);

    /**
     * 初始化加载、网络错误、无数据视图
     */
    public void initCommonUi() {
        // getView() must already return the fragment's view, so this works only after onCreateView
        // has returned.
        llMsgLoading = (LinearLayout) getView().findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) getView().findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) getView().findViewById(R.id.llMsgNoData);
    }

    /**
     * 清空请求
     */
    public void clearApiRequest() {
        apiRequests.clear();
    }

    /**
     * 增加Api请求Bean
     *
     * @param apiMethod    String 网络Api地址
     * @param requestParam 网络参数
     * @param parser       Json转数据对象
     */
    public void addApiRequest(String apiMethod, UrlParamMap requestParam, JSONParser parser) {
        BitautoApiRequest request = new BitautoApiRequest(apiMethod, requestParam, parser);
        apiRequests.add(request);
    }

    /**
     * 增加Api请求Bean
     *
     * @param apiMethod    String 网络Api地址
     * @param requestParam 网络参数
     * @param clazz        Json转数据对象
     */
    public void addApiRequest(String apiMethod, UrlParamMap requestParam, Class clazz) {
        BitautoApiRequest request = new BitautoApiRequest(apiMethod, requestParam, clazz);
        apiRequests.add(request);
    }

    /**
     * 第一次Api请求在此启动，子类不用在已写
     */
    public void loadDataBackground() {
        // Code 0 sends results to the abstract loadDataUi(Paging, Object).
        loadDataBackground(0);
    }

    /**
     * @param currentRequestCode 多次调用时用以区分同一方法
     */
    public void loadDataBackground(int currentRequestCode) {
        // With an empty queue, nothing changes on screen and no loading view is shown.
        if (apiRequests == null || apiRequests.size() == 0) {// 没有请求连接
            return;
        }

        // Stored in the field so the success callbacks and the retry in netErrorUi can read it
        // later.
        this.currentRequestCode = currentRequestCode;
        initCommonUi();
        showLoadingContent();
        // The loading state is set before the worker task starts, so it shows even if the request
        // fails at once.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadDataAsync();
                } catch (Throwable e) {
                    // Any Throwable thrown while starting the request goes to the default
                    // uncaught-exception handler, not to netErrorUi.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * 调用后台返回数据
     */
    final void loadDataAsync() {
        if (MiscUtils.isEmpty(apiRequests)) {
            return;
        }

        // Only the head of the queue is sent; this method never sends the other queued requests.
        final BitautoApiRequest bitautoApiRequest = apiRequests.get(0);
        // Whether the request has a parser decides the path: a parser gives a PageModel, otherwise
        // the result is parsed by class.
        if (bitautoApiRequest.getParser() != null) {
            ApiExecutor.execute(new BitAutoFragmentBaseApiContext<BaseLoadDataTabFragment, PageModel>(this) {
                @Override
                public PageModel request() throws Exception {
                    return new BitautoHttpGetApi().getApiResponseDataByParser(bitautoApiRequest);
                }

                @Override
                public void onApiSuccess(PageModel result) {
                    if (commLoadingUiAuto) {
                        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                        showLoadedContent();
                    }

                    // Example: after loadDataBackground(2), the code is 2, so loadDataUi(2,
                    // paging, data) runs instead of the abstract overload.
                    if (currentRequestCode == 0) {
                        loadDataUi(result.getPaging(), result.getData());
                    } else {
                        loadDataUi(currentRequestCode, result.getPaging(), result.getData());
                    }
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);

                    // The message is passed on, but netErrorUi shows a fixed toast and does not
                    // display it.
                    netErrorUi(exception.getMessage());
                }
            });

        } else {// 未遵守分页规则，按Class解析
            ApiExecutor.execute(new BitAutoFragmentBaseApiContext<BaseLoadDataTabFragment, Object>(this) {
                @Override
                public Object request() throws Exception {
                    return new BitautoHttpGetApi().getApiResponseDataByClazz(bitautoApiRequest);
                }

                @Override
                public void onApiSuccess(Object result) {
                    if (commLoadingUiAuto) {
                        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                        showLoadedContent();
                    }

                    if (currentRequestCode == 0) {
                        // Class-parsed results carry no paging, so the subclass gets null here.
                        loadDataUi(null, result);
                    } else {
                        loadDataUi(currentRequestCode, null, result);
                    }
                }

                @Override
                public void onApiFailure(Exception exception) {
                    super.onApiFailure(exception);

                    netErrorUi(exception.getMessage());
                }
            });
        }
    }

    /**
     * 数据获取后的数据转换及操作，调用功能方法，显示页面
     *
     * @param currentRequestCode 多次调用时用以区分同一方法 {@link #loadDataBackground(int)}
     * @param paging             分页数据，未自动解析时，为null
     * @param data               返回的数据
     */
    public void loadDataUi(int currentRequestCode, Paging paging, Object data) {
    }

    /**
     * 数据获取后的数据转换及操作，调用功能方法，显示页面
     */
    public void loadDataUi(List<ApiResponse> apiResponses) {

    }

    /**
     * 网络异常
     *
     * @param errorMsg 服务异常信息（网络错误不予显示）
     */
    public void netErrorUi(String errorMsg) {
        // The content area is switched back to its loading form so the error view shows in place
        // of loaded content.
        showLoadingContent();
        MiscUtils.showToast("网络不给力");

        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry uses the code saved in the field, so a retried load sends its result
                // to the same loadDataUi overload.
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                // A retry reloads with the request code used before.
                loadDataBackground(currentRequestCode);
            }
        });
    }

    /**
     * 加载更多不用遵守以上的请求规则，具体参数有子类各自实现，不会遵守async()方法获取数据
     * <p/>
     * {@link #loadDataAsync()} {@link #loadDataUi(int, Paging, Object)}是共用的
     */
    public void loadDataMore(final String apiMethod, final UrlParamMap requestParam, final Class<? extends JSONParser> clazz) {
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadDataMoreAsync(apiMethod, requestParam, clazz);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * 加载更多的后台请求，目前为空实现
     *
     * @param apiMethod    String 网络Api地址
     * @param requestParam 网络参数
     * @param clazz        Json转数据对象
     */
    final void loadDataMoreAsync(String apiMethod, UrlParamMap requestParam, Class<? extends JSONParser> clazz) {
    }

    /**
     * 更多加载，网络错误
     */
    public void netErrorMoreUi(String errorMsg) {
        // Unlike netErrorUi, this keeps the loaded content visible and offers no retry view.
        showLoadedContent();
        Toast.makeText(getActivity(), "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
    }

    public LinearLayout getLlMsgLoading() {
        return llMsgLoading;
    }

    public LinearLayout getLlMsgNetError() {
        return llMsgNetError;
    }

    public LinearLayout getLlMsgNoData() {
        return llMsgNoData;
    }

    /**
     * 是否自动处理【启动loading、界面显示、网络错误提示、无数据提示】视图
     * <p/>
     * 界面有自定义界面显示，过多。用此布尔值设定，不进行消息控制
     */
    public boolean isCommLoadingUiAuto() {
        return commLoadingUiAuto;
    }

    /**
     * 是否自动处理【启动loading、界面显示、网络错误提示、无数据提示】视图
     */
    public void setCommLoadingUiAuto(boolean commLoadingUiAuto) {
        // Read when a result arrives, not when the request starts, so changing it while a load
        // runs affects that load.
        this.commLoadingUiAuto = commLoadingUiAuto;
    }

}
