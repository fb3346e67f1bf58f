/*
 * Default LoadedCallback whose success handlers do nothing and whose failure handlers post a toast
 * to the main thread, so subclasses override only what they need.
 */
package cn.callalin.bitauto.base;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.MiscUtils;
import com.solvino.qichebaojia.lib.api.base.Paging;

import java.util.List;

/**
 * default从基础的实现
 */
public class SimpleLoadedCallback<T> implements LoadedCallback<T> {

	@Override
	public void onSuccessLoaded(Paging paging, T responseData) {
	}

	@Override
	public void onSuccessLoaded(List<ApiResponse> apiResponses) {

	}

	@Override
	public void onNetError(String errorInfo) {
		// A new Handler bound to the main looper is made on each call, so these failure methods
		// may be called from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MiscUtils.showToast("网络错误，请检查网络");
			}
		});
	}

	@Override
	public void onFailLoaded(final int error_code, final String errorInfo) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Example: code 500 with the text "busy" shows "(500) busy".
				MiscUtils.showToast("(" + error_code + ") " + errorInfo);
			}
		});
	}
}
