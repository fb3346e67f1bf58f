/*
 * Stand-in for the used-car SDK's request callback (outside code no registry serves): what its
 * presenters call with a request's answer, a server error or a network failure.
 */
package network;

public abstract class RequestCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(int code, String msg);

    public abstract void onNetError(String message);
}
