package cn.callalin.bitauto.base;

/**
 * 数据Post回调接口
 *
 */
public interface PostedCallback {

	/**
	 * Post成功后返回数据成功
	 */
	public void onSuccessPosted(Object responseData);

	/**
	 * 出现网络错误，如超时、SocketException等
	 */
	public void onNetError(String errorInfo);

	/**
	 * 服务器返回的错误异常信息
	 */
	public void onFailLoaded(int error_code, String errorInfo);
}
