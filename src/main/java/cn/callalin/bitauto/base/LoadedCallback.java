package cn.callalin.bitauto.base;

import cn.callalin.android.core.api.ApiResponse;
import com.solvino.qichebaojia.lib.api.base.Paging;

import java.util.List;

/**
 * 数据请求回调接口
 *
 */
public interface LoadedCallback<T> {

    /**
     * 请求成功
     */
    public void onSuccessLoaded(Paging paging, T responseData);

    /**
     * 请求成功
     *
     * @param apiResponses {@link ApiResponse}
     */
    public void onSuccessLoaded(List<ApiResponse> apiResponses);

    /**
     * 出现网络错误，如超时、SocketException等
     */
    public void onNetError(String errorInfo);

    /**
     * 服务器返回的错误异常信息
     */
    public void onFailLoaded(int error_code, String errorInfo);
}
