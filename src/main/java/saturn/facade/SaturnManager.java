/*
 * Gives the host app a singleton that owns its own SaturnFacade, built in the constructor and
 * separate from SaturnFacade.getInstance(), and forwards both init phases to it. It also keeps the
 * init config and opens a topic-type dialog with a fixed list of three type codes.
 */
package saturn.facade;

import sdk.SaturnInitConfig;

import dialog.TopicDialog;

import text.TextProcessor;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class SaturnManager {
    public SaturnFacade facade;
    public SaturnInitConfig sdkConfig;

    public static SaturnManager getInstance() {
        return SaturnManager.SaturnManagerHolder.INSTANCE;
    }

    /**
     * The config is stored only after init2 returns, so getSdkConfig is null before and during
     * init, and stays null if init2 throws.
     */
    public void init(Application app, SaturnInitConfig initConfig) {
        facade.init2(app, initConfig);
        this.sdkConfig = initConfig;
    }

    public void initModules(Application app) {
        this.facade.initModules(app);
    }

    public SaturnManager() {
        this.facade = new SaturnFacade();
    }

    public String processText(String content) {
        return TextProcessor.process(content);
    }

    public SaturnInitConfig getSdkConfig() {
        return this.sdkConfig;
    }

    public void showTopicTypeDialog(Activity activity, TopicDialog.TopicDialogListener listener) {
        ArrayList typeList = new ArrayList();
        typeList.add(Integer.valueOf(100));
        typeList.add(Integer.valueOf(105));
        typeList.add(Integer.valueOf(120));
        TopicDialog topicDialog = new TopicDialog(activity, 0L, typeList);
        topicDialog.setListener(listener);
        topicDialog.show();
    }

    private static final class SaturnManagerHolder {
        public static final SaturnManager INSTANCE = new SaturnManager();

        public SaturnManagerHolder() {
        }
    }
}
