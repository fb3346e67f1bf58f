/*
 * Shows a header row with the user's driving school name and city, hidden until data arrives.
 * reload looks up the school through SchoolApi and the user through UserApi on TaskExecutor, then
 * posts updateUI to the UI thread, which shows or hides each label. Login and logout events from
 * SaturnEventBus trigger reload; the view registers on construction and unregisters when detached.
 * Callers set callalinId, and optionally userData and valid, before reload, because updateUI does
 * nothing while valid is false.
 */
package cn.callalin.android.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.SchoolApi;
import cn.callalin.android.saturn.api.UserApi;
import cn.callalin.android.saturn.api.data.SchoolInfoJsonData;
import cn.callalin.android.saturn.event.LoginEvent;
import cn.callalin.android.saturn.event.LogoutEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.core.base.TaskExecutor;

public class LocationSchoolView extends RelativeLayout {

    /**
     * Id of the user whose school and city are shown; when empty, reload hides the view without
     * making a request.
     */
    private String callalinId;
    private String schoolName;
    private String city;
    private AuthUser userData;
    /**
     * Gate for updateUI: while false, finished lookups leave the view's visibility and labels
     * untouched.
     */
    private boolean valid;
    private View divider;
    private TextView locationView;   // 所在城市
    private TextView schoolNameView;    //驾校名


    public LocationSchoolView(Context context) {
        super(context);
        init();
    }

    public LocationSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationSchoolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initUI();
        SaturnEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SaturnEventBus.unregister(this);
    }

    private void initUI() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.saturn__user_center_heder_view, this, true);
        locationView = (TextView) findViewById(R.id.location_text);
        schoolNameView = (TextView) findViewById(R.id.school_name);
        divider = findViewById(R.id.center_view);
        // Stays hidden until updateUI finds a school name or a city to show.
        setVisibility(GONE);

    }

    public void onEventMainThread(LoginEvent event) {   // 登录后监控该事件
        reload();
    }

    /**
     * Logout also reloads; the background task then skips the school lookup because the account is
     * no longer logged in, but still looks up the user's city.
     */
    public void onEventMainThread(LogoutEvent event) {
        reload();
    }

    /**
     * Clears the school and city before fetching. With an empty callalinId the view is hidden and
     * nothing is requested. The lookup runs on TaskExecutor and writes the fields from that
     * thread.
     */
    public void reload() {
        schoolName = null;
        city = null;
        if (StringUtils.isEmpty(callalinId)) {
            setVisibility(GONE);
        } else {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The school lookup needs a logged-in account; the user's city lookup
                        // below runs either way.
                        if (SaturnSdk.getInstance().getAccount().loggedIn) {
                            SchoolApi api = new SchoolApi();
                            SchoolInfoJsonData schoolInfo = api.getSchoolInfo(getCallalinId());
                            if (schoolInfo != null) {
                                schoolName = schoolInfo.getName();
                                // city was cleared at the top of reload, so this normally takes
                                // the school's city; a non-empty city from the user below replaces
                                // it.
                                if (StringUtils.isEmpty(city)) {
                                    city = schoolInfo.getCityName();
                                }
                            }
                        }
                        // An AuthUser passed to setUserData avoids a network lookup. Otherwise the
                        // user is fetched by callalinId.
                        AuthUser user = LocationSchoolView.this.userData;
                        if (user == null) {
                            user = new UserApi().getUserByCallalinId(callalinId);
                        }
                        if (StringUtils.isNotEmpty(user.getCityName())) {
                            city = user.getCityName();
                        }
                    } catch (Exception e) {
                        // Any failure, including a failed or null user lookup, is logged here; the
                        // finally block still posts updateUI, so the view shows whatever fields
                        // were set before the failure.
                        LogUtils.logError(e);
                    } finally {
                        HandlerUtils.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUI();
                            }
                        });
                    }
                }
            });
        }
    }

    private void updateUI() {
        // Example: schoolName "A" and an empty city leave the view visible with the school label
        // shown and both the city label and the divider gone; with both empty the whole view is
        // gone. The divider shows only when both values are present.
        if (valid) {
            setVisibility(VISIBLE);
            if (StringUtils.isEmpty(schoolName) && StringUtils.isEmpty(city)) {
                setVisibility(GONE);
            } else {
                schoolNameView.setVisibility(VISIBLE);
                locationView.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                schoolNameView.setText(schoolName);
                locationView.setText(city);
                if (StringUtils.isEmpty(schoolName)) {
                    schoolNameView.setVisibility(GONE);
                    divider.setVisibility(GONE);
                }
                if (StringUtils.isEmpty(city)) {
                    locationView.setVisibility(GONE);
                    divider.setVisibility(GONE);
                }
            }
        }
    }

    public void setUserData(AuthUser userData) {
        this.userData = userData;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

}
