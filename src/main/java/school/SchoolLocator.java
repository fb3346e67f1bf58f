/*
 * Looks up the signed-in user's school on a background thread when a listener is set, then posts
 * the result to that listener on the main thread. The volatile listener field is shared by
 * setListener, release and the posted task. The task rereads it at delivery, so after release a
 * pending result goes nowhere. A lookup that fails, finds nothing or has no signed-in user tells
 * the listener nothing.
 */
package school;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.SchoolApi;
import cn.callalin.android.saturn.api.data.SchoolInfoJsonData;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;

/**
 * Finds the signed-in user's driving school (the server's), once a listener is set, and hands it
 * to the listener on the main thread; nothing is handed after release or when there is none.
 */
public class SchoolLocator {

    public interface Listener {
        void onUpdateSchool(SchoolInfo schoolInfo);
    }

    private volatile Listener listener;

    /**
     * Each non-null listener with a signed-in user starts a new lookup. Setting a listener twice
     * can therefore deliver twice, and each result goes to whichever listener is current.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        final AuthUser user = AccountManager.getInstance().getCurrentUser();
        // The field is set before this check, so setListener(null) works the same as release.
        if (listener == null || user == null) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SchoolInfoJsonData found = new SchoolApi().getSchoolInfo(user.getCallalinId());
                    if (found == null) {
                        return;
                    }
                    // Only the code, name and city are copied into a new SchoolInfo; any other
                    // fields SchoolInfo has stay unset.
                    final SchoolInfo school = new SchoolInfo();
                    school.setSchoolCode(found.getSchoolCode());
                    school.setName(found.getName());
                    school.setCityName(found.getCityName());
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Read at delivery rather than captured in setListener, so a release
                            // or replacement made while the lookup ran takes effect.
                            Listener current = SchoolLocator.this.listener;
                            if (current != null) {
                                current.onUpdateSchool(school);
                            }
                        }
                    });
                } catch (Exception e) {
                    // no school found: nothing to tell
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
