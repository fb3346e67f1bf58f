/*
 * Builds three lists with one adapter each and fills them through load(). The cars come through
 * CarVerifyManager's callback; the certificates and privileges come from CarVerifyApi on a
 * background thread and are posted back to the UI thread. A local broadcast receiver, registered
 * with the view and unregistered when the view goes, either starts the login (ACTION_LOGIN) or
 * reloads every list. Without a current user, the certificate list gets emptied while the other
 * two still load.
 */
package cn.callalin.android.saturn.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.util2.CarSerialHelper;
import certification.CarCertificationAdapter;
import certification.CarVerifyListAdapter;
import certification.PrivilegeAdapter;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.CarVerifyApi;
import cn.callalin.android.saturn.owners.certification.model.PrivilegeModel;
import cn.callalin.android.saturn.sdk.model.CarModel;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.ui.framework.http.callback.HostCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.carverify.manager.CarVerifyManager;
import cn.callalin.xiaomi.android.wz.carverify.model.CarVerifyHomeModel;

/**
 * The owner certification page: the user's car certificates (a tap edits one), the saved cars not
 * sent for verification yet (each with its verify button, which opens the upload page; the
 * verifications it counts are CarVerifyManager's) and the privileges of certified owners. A verify
 * button tapped without a user asks here for the login; a login or a verification sent loads the
 * page again.
 */
public class CarVerifyFragment extends Fragment {

    /**
     * Package-visible, and added to the filter below so that the receiver hears it.
     */
    static final String ACTION_LOGIN = "cn.callalin.android.saturn.owners.certification.CAR_CERTIFICATION_LOGIN";

    private CarVerifyListAdapter certificateAdapter;
    private CarCertificationAdapter carAdapter;
    private PrivilegeAdapter privilegeAdapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action the filter lets through, a finished login or a verification update,
            // reloads every list.
            if (ACTION_LOGIN.equals(intent.getAction())) {
                AccountManager.getInstance().login(getActivity(), CheckType.FALSE, 0, "车主认证");
            } else {
                load();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.saturn__fragment_car_verify, container, false);
        certificateAdapter = new CarVerifyListAdapter(getActivity());
        carAdapter = new CarCertificationAdapter(getActivity());
        privilegeAdapter = new PrivilegeAdapter(getActivity());
        ((ListView) root.findViewById(R.id.lv_certificate)).setAdapter(certificateAdapter);
        ((ListView) root.findViewById(R.id.lv_car)).setAdapter(carAdapter);
        ((ListView) root.findViewById(R.id.lv_privilege)).setAdapter(privilegeAdapter);
        // The filter decides which broadcasts reach the receiver: of its three actions, one starts
        // the login and two reload the page.
        IntentFilter filter = new IntentFilter(ACTION_LOGIN);
        filter.addAction(AccountManager.ACTION_LOGINED);
        filter.addAction("cn.callalin.xiaomi.android.wz.CAR_VERIFY_UPDATE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered when the view goes, matching the registration in onCreateView, so no reload
        // reaches a fragment without its views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    private void load() {
        // The HostCallback holds this fragment as its host and reaches it through getHost() on
        // success, so the adapter is looked up on the fragment when the answer comes.
        CarVerifyManager.getInstance().loadCarVerifyData(new HostCallback<CarVerifyFragment, Object>(this) {
            @Override
            public void onApiSuccess(Object data) {
                List<CarModel> cars = new ArrayList<>();
                // Each VehicleEntity becomes a CarModel in the order given, and the whole new list
                // replaces the adapter's data.
                for (VehicleEntity vehicle : ((CarVerifyHomeModel) data).getCars()) {
                    cars.add(CarSerialHelper.toCarModel(vehicle));
                }
                getHost().carAdapter.setData(cars);
            }

            @Override
            public void onApiFailure(RequestException e) {
                ToastUtils.toast("数据加载失败，请重试");
            }
        });
        // Read on the calling thread before the task starts, so the task sees the user as it was
        // when load() began.
        final AuthUser user = AccountManager.getInstance().getCurrentUser();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarVerifyApi api = new CarVerifyApi();
                    // No user means no certificate request; the empty list then clears whatever
                    // the certificate adapter held.
                    final List<CarVerifyListJsonData> certificates = user == null
                            ? new ArrayList<CarVerifyListJsonData>() : api.getCarCertificateList(user.getCallalinId());
                    // Both requests run one after the other on the same thread; if either throws,
                    // neither list is updated.
                    final List<PrivilegeModel> privileges = api.getPrivilegeList();
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter's own list is cleared and refilled, then the adapter is
                            // notified, so the old certificates are replaced in place.
                            certificateAdapter.getDataList().clear();
                            certificateAdapter.getDataList().addAll(certificates);
                            certificateAdapter.notifyDataSetChanged();
                            privilegeAdapter.setData(privileges);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.toast("数据加载失败，请重试");
                }
            }
        });
    }
}
