package thirdlogin;

import cn.callalin.android.account.api.data.ThirdLoginRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import auth.LoginListener;
import auth.ThirdLoginListener;

/**
 * Wraps a plain LoginListener so the token flow treats it as a ThirdLoginListener.
 */
public final class ListenerAdapter implements ThirdLoginListener {

    public final LoginListener listener;

    public ListenerAdapter(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNeedBind(@NotNull ThirdLoginRequest request) {
        CommentMenuHelper.bindThirdParty(CommentMenuHelper.INSTANCE, request, listener);
    }

    @Override
    public void onError(@Nullable Throwable throwable) {
        // Every callback except onNeedBind is forwarded to the wrapped listener, and only if it is
        // not null.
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
