package cn.callalin.android.butchermall.base.ui.event;

import cn.callalin.android.ui.framework.fragment.KeyEventHandler;

/**
 * Key events the host screen hands to its fragments.
 */
public interface KeyEventAware {
    /**
     * A fragment that is asked first about key presses; true when it consumed the key.
     */
    interface OnKeyDownListener extends KeyEventHandler {
    }
}
