/*
 * Presents a plain LoginListener as a ThirdLoginListener. A need-bind request is routed to
 * ThirdLoginManager2.updateThirdInfo along with the wrapped listener, while error, cancel and
 * success go straight to that listener.
 */
package thirdlogin;

import cn.callalin.android.account.api.data.ThirdLoginRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.callalin.android.account.listener.LoginListener;
import cn.callalin.android.account.listener.ThirdLoginListener;

public final class ListenerAdapter implements ThirdLoginListener {

    public final LoginListener listener;

    public ListenerAdapter(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNeedBind(@NotNull ThirdLoginRequest request) {
        // The wrapped listener never gets an onNeedBind call; the request and the listener are
        // passed to updateThirdInfo instead.
        ThirdLoginManager2.updateThirdInfo(ThirdLoginManager2.INSTANCE, request, listener);
    }

    @Override
    public void onError(@Nullable Throwable throwable) {
        // The wrapped listener may be null, and each forwarding method then drops the event.
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
