package app.interceptor;

/**
 * A step a request passes through before it is sent (RequestConfig keeps one for the application
 * and one for the network side).
 */
public interface Interceptor {
}
