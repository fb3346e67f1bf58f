/*
 * Base for the DNA questionnaire pages. newInstance builds a subclass by reflection and stores the
 * fromModify flag in its arguments, and initExtras reads the flag back. Subclasses record the
 * saved answer and the chosen answer through setOldValue and setNewValue, then call finished. In
 * modify mode finished may broadcast a user-info change, logs an event and closes the activity;
 * otherwise it asks a parent DnaFragment to move to the next page.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.os.Bundle;

import cn.callalin.android.core.utils.LogUtils;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.utils.StatisticsUtil;

public abstract class DnaBaseFragment extends BitautoBaseFragment {
    /**
     * Argument key shared by newInstance and initExtras.
     */
    public static final String EXTRA_FROM_MODIFY = "from_modify";
    protected boolean fromModify;
    /**
     * Both values start empty, so finished compares two equal strings when a subclass sets
     * neither.
     */
    private String oldValue = "";
    private String newValue = "";

    /**
     * clazz needs an accessible no-argument constructor; if reflection fails the error is logged
     * and null is returned.
     */
    public static <T extends DnaBaseFragment> T newInstance(Class<T> clazz, boolean fromModify) {
        DnaBaseFragment fragment = null;
        try {
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_FROM_MODIFY, fromModify);
            fragment.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            LogUtils.d("Exception", e);
        } catch (IllegalAccessException e) {
            LogUtils.d("Exception", e);
        }
        return (T) fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // Defaults to false, so a fragment built without the flag is treated as a first-time step.
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    protected void finished(String statisticsEventName) {
        if (fromModify) {
            if (!oldValue.equals(newValue)) {
                // 只有值发生变化时才发送用户信息变更广播
                sendBroadcastEvent(new UserInfoChangedBroadcastEvent());
            }
            StatisticsUtil.onEvent(getActivity(), statisticsEventName);
            getActivity().finish();
        } else {
            // Outside modify mode the page advances only when it is hosted inside a DnaFragment;
            // under any other parent nothing happens.
            if (getParentFragment() instanceof DnaFragment) {
                ((DnaFragment) getParentFragment()).setNextPager();
            }
        }
    }
}
