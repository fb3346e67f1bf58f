/*
 * Runs a full-screen, step-by-step questionnaire built from a stack of fragments, starting with
 * GeneHomeFragment and ending with GeneResultFragment. Each answer is saved to Preferences, and
 * answers whose key starts with "/" are also fired as events into a Jupiter manager backed by an
 * in-memory store. The index counter is raised by addFragment and lowered by doBack, and it
 * decides both back navigation and whether the back button shows. entryType is read from the
 * intent and decides how leaving works: the splash entry (1) relaunches a home activity on exit,
 * while other entries exit when back is pressed on the first page.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jupiter.EventHandler;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.PropertySet;
import cn.callalin.android.jupiter.PropertyStorage;
import cn.callalin.android.jupiter.event.Event;
import cn.callalin.android.jupiter.event.EventTypes;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.Preferences;
import cn.callalin.android.qichetoutiao.lib.R;

import java.util.HashMap;
import java.util.Map;

public class UserGeneActivity extends BaseActivity implements View.OnClickListener, UserGeneHost.Callback {

    /**
     * Counts fragments added by addFragment minus those popped by doBack: 0 before the home
     * fragment is added, 1 while it is the only page.
     */
    private int index;
    private View backButton;
    // 非开屏入口进入时始终显示返回按钮
    private boolean fromOtherEntry;

    // 入口类型, 1 为开屏进入
    private int entryType;

    /**
     * Set in setupJupiterEvent; onGeneEvent fires events through it for keys that start with "/".
     */
    private JupiterManager jupiterManager;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because exit passes the Application context, and that
     * context is not an Activity.
     */
    private static void launchActivity(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content is set, so it has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setTitleBarVisible(false);

        setContentView(R.layout.toutiao__activity_user_gene);
        setStatusBarColor(getResources().getColor(R.color.toutiao__gene_status_bar_bg));

        backButton = findViewById(R.id.gene_btn_left);
        backButton.setOnClickListener(this);
        index = 0;
        // If the extra is missing, the default is 1 and the launch is treated as the splash entry,
        // so back on the first page does nothing.
        entryType = getIntent().getIntExtra("key_from_ENTRY", 1);
        fromOtherEntry = entryType != 1;
        UserGeneHost.forgetQuestions();
        addFragment(new GeneHomeFragment());

        setupJupiterEvent();
    }

    private void setupJupiterEvent() {
        EventTypes eventTypeProperty = new EventTypes();
        eventTypeProperty.register("/event/qichetoutiao/user_car_gene_info", "汽车头条用户车辆信息");

        GeneDataStore dataStore = new GeneDataStore();
        // The same GeneDataStore instance is given to both the manager and the handler.
        jupiterManager = JupiterFactory.getInstance().createManager("qichetoutiao_user_gene", dataStore, eventTypeProperty);
        jupiterManager.registerHandler(new GeneEventHandler(dataStore));
    }

    static class GeneEventHandler extends EventHandler {
        public GeneEventHandler(PropertyStorage store) {
            super("DriveHandler", store);
        }

        /**
         * localProperties is ignored; each event overwrites the entry for event.key in
         * targetProperties with the event's value.
         */
        public void applyGeneProperty(GeneEvent event, PropertySet localProperties, PropertySet targetProperties) {
            targetProperties.setProperty(event.key, event.value);
        }

        @Override
        public boolean interested(String eventType) {
            // Only the event type registered in setupJupiterEvent is accepted, and GeneEvent is
            // the type built with it.
            return "/event/qichetoutiao/user_car_gene_info".equals(eventType);
        }

        @Override
        public void handleEventWithLocalProperties(Event event, PropertySet localProperties, PropertySet targetProperties) {
            applyGeneProperty((GeneEvent) event, localProperties, targetProperties);
        }
    }

    static class GeneEvent extends Event {

        final String value;
        final String key;

        protected GeneEvent(String key, String value) {
            super("/event/qichetoutiao/user_car_gene_info");
            this.value = value;
            this.key = key;
        }
    }

    // 仅保存在内存中的属性存储
    public static class GeneDataStore implements PropertyStorage {
        /**
         * Maps are stored by reference under each cacheId and exist only while this store object
         * does.
         */
        private Map<String, Map<String, PropertySet.Property>> propertyCache = new HashMap<>();

        @Override
        public void save(String cacheId, Map<String, PropertySet.Property> map) {
            propertyCache.put(cacheId, map);
        }

        @Override
        public Map<String, PropertySet.Property> load(String cacheId) {
            // An unknown cacheId returns a new empty map that is not stored, so changes to it are
            // kept only if they are passed to save.
            if (!propertyCache.containsKey(cacheId)) {
                return new HashMap<>();
            }
            return propertyCache.get(cacheId);
        }
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public String getStatName() {
        return "用户车相关数据收集";
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGeneData();
    }

    private void doBack() {
        // Example: with index 3, one fragment is popped and index becomes 2. With index 1 and a
        // splash entry, nothing happens. With index 1 and any other entry, the activity exits.
        if (index > 1) {
            getSupportFragmentManager().popBackStack();
            index--;
        } else if (fromOtherEntry) {
            exit();
        }
        updateBackButton();
    }

    private void updateBackButton() {
        // For non-splash entries the button is always visible; for the splash entry it shows only
        // once a second page is stacked.
        if (fromOtherEntry) {
            backButton.setVisibility(View.VISIBLE);
        } else if (index > 1) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // The first fragment appears without animation; later pages slide in from the right, and
        // when popped they slide back out to the right.
        if (index > 0) {
            trans.setCustomAnimations(
                    R.anim.toutiao__fragment_slide_in_right,
                    R.anim.toutiao__fragment_fade_out,
                    R.anim.toutiao__fragment_pop_fade_in,
                    R.anim.toutiao__fragment_pop_slide_out_right
            );
        }
        trans.add(R.id.gene_layout_content, fragment);
        // Every added page goes on the back stack, so each popBackStack in doBack undoes exactly
        // one addFragment.
        trans.addToBackStack(null);
        trans.commit();
        index++;
        updateBackButton();
    }

    private void loadGeneData() {
        AppConfig.execute(new LoadGeneDataTask(this));
    }

    @Override
    public void doFinish() {
        // The result page is pushed onto the same stack, so back returns to the last question.
        addFragment(new GeneResultFragment());
    }

    @Override
    public void exit() {
        // Only the splash entry starts the activity class passed in the "key_home_class" extra;
        // other entries just finish and return to the caller.
        if (entryType == 1) {
            launchActivity(getApplication(), (Class) getIntent().getSerializableExtra("key_home_class"));
        }
        Preferences.markGeneFinished();
        // Reloads the data here as well as in onResume, so the answers just saved are loaded when
        // the flow ends.
        loadGeneData();
        finish();
    }

    @Override
    public String getPageSource() {
        String source = "未知来源-";
        // Any other value, such as 0 or 4, keeps the unknown-source prefix.
        switch (entryType) {
            case 1:
                source = "开屏DNA-";
                break;
            case 2:
                source = "我的-我的头条DNA-";
                break;
            case 3:
                source = "发现-设置DNA-";
                break;
        }
        return source;
    }


    @Override
    public void onGeneEvent(String key, String value, String eventValue) {
        // An event carrying eventValue is fired only for non-empty keys that start with "/", but
        // value is written to Preferences for every key.
        if (!StringUtils.isEmpty(key)) {
            if (key.startsWith("/")) {
                jupiterManager.fireEvent(new GeneEvent(key, eventValue));
            }
        }

        Preferences.putValue(key, value);
    }

    @Override
    public boolean isGeneValueEqual(String key, String value) {
        boolean equal = false;
        if (!StringUtils.isEmpty(value)) {
            String localValue = Preferences.getValue(key);
            if (!StringUtils.isEmpty(localValue)) {
                // Newlines are removed from the stored value and both sides are trimmed, so " 5 "
                // matches a stored "5\n". An empty value or an empty stored value gives false.
                equal = value.trim().equals(localValue.replace("\n", "").trim());
            }
        }
        return equal;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gene_btn_left) {
            doBack();
        } else {
            // Clicks on other views are passed to BaseActivity.
            super.onClick(v);
        }
    }
}
