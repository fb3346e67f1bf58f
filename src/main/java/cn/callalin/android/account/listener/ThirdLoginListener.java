/*
 * Adds a fourth outcome to LoginListener, where the attempt needs a binding, and hands over the
 * ThirdLoginRequest concerned.
 */
package cn.callalin.android.account.listener;

import cn.callalin.android.account.api.data.ThirdLoginRequest;

/**
 * A login listener that takes over when the server asks for the third-party account to be bound.
 */
public interface ThirdLoginListener extends LoginListener {
    void onNeedBind(ThirdLoginRequest request);
}
