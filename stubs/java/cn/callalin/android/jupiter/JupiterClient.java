/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): the client side of
 * the centre (see JupiterCenter); a manager it creates keeps its properties locally, and the token
 * it is given would sign uploads, which the stand-in does not make.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.config.EventConfig;

public class JupiterClient {
    private static final JupiterClient INSTANCE = new JupiterClient();

    private String authToken;

    public static JupiterClient getInstance() {
        return INSTANCE;
    }

    public JupiterManager createManager(String name, JupiterStorage storage, EventConfig eventConfig) {
        return JupiterCenter.getDefault().createManager(name, null, eventConfig);
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
