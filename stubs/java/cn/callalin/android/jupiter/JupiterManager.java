/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): it collects no
 * profile here, so the parameter it adds to an order carries no properties.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.core.http.NameValuePair;

public class JupiterManager {
    private static final JupiterManager INSTANCE = new JupiterManager();

    public static JupiterManager getInstance() {
        return INSTANCE;
    }

    /** The request parameter holding the user's profile properties (none here). */
    public NameValuePair getJupiterParam() {
        return new NameValuePair("jupiter", "");
    }
}
