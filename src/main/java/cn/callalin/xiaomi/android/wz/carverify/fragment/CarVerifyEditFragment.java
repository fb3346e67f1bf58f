/*
 * Fills the verification form from arguments, either a car or an earlier submission, and lets the
 * user pick a licence photo through a guide screen. The photo comes back by URI in
 * onActivityResult. Submit checks the three fields in order, then sends them through
 * CarVerifyManager. On success a local broadcast tells listeners to reload, and the screen closes;
 * on failure the form stays as filled so the user can try again.
 */
package cn.callalin.xiaomi.android.wz.carverify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.http.callback.HostCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.carverify.activity.CarPhotoActivity;
import cn.callalin.xiaomi.android.wz.carverify.activity.LicenseGuideActivity;
import cn.callalin.xiaomi.android.wz.carverify.manager.CarVerifyManager;
import cn.callalin.xiaomi.android.wz.carverify.model.CarVerifyResponseModel;

/**
 * The verification form: plate, owner's name and a photo of the driving licence, sent to the
 * server; the verification screen then loads again. Its screen hands it every activity result, so
 * it starts other screens through the activity.
 */
public class CarVerifyEditFragment extends Fragment {

    /**
     * The request code for the licence photo; onActivityResult accepts a photo only for this code.
     */
    static final int REQUEST_LICENSE = 1;

    private EditText carnoEdit;
    private EditText ownerEdit;
    private ImageView photoView;
    /**
     * The photo URI string chosen; submit needs it to be non-empty.
     */
    private String licensePhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.carverify_edit, container, false);
        carnoEdit = (EditText) root.findViewById(R.id.carverify_carno);
        ownerEdit = (EditText) root.findViewById(R.id.carverify_owner);
        photoView = (ImageView) root.findViewById(R.id.carverify_photo);
        // No arguments leaves the form empty.
        Bundle args = getArguments();
        if (args != null) {
            VehicleEntity car = (VehicleEntity) args.getSerializable("weizhang_car");
            CarVerifyResponseModel sent = (CarVerifyResponseModel) args.getSerializable("weizhang_car_verify");
            if (car != null) {
                carnoEdit.setText(car.getCarno());
            }
            // Read after the car, so an earlier submission's plate replaces the car's plate, and
            // the owner's name and photo are filled in as well.
            if (sent != null) {
                carnoEdit.setText(sent.getCarno());
                ownerEdit.setText(sent.getOwnerName());
                setPhoto(sent.getLicensePhoto());
            }
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the activity with REQUEST_LICENSE, so the result reaches the
                // activity and is passed on here; started from the fragment, the request code
                // would arrive changed.
                getActivity().startActivityForResult(new Intent(getActivity(), LicenseGuideActivity.class), REQUEST_LICENSE);
            }
        });
        root.findViewById(R.id.carverify_sample).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sample photo screen; nothing comes back from it.
                CarPhotoActivity.launch(getActivity());
            }
        });
        root.findViewById(R.id.carverify_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return root;
    }

    private void setPhoto(String photo) {
        licensePhoto = photo;
        // An empty photo is still stored, so submit rejects it, but no image is set and the view
        // keeps whatever it showed before.
        if (!StringUtils.isEmpty(photo)) {
            photoView.setImageURI(Uri.parse(photo));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or one with no data leaves the current photo as it is.
        if (requestCode == REQUEST_LICENSE && resultCode == Activity.RESULT_OK && data != null) {
            // The returned data URI, as a string, becomes the photo sent with the form.
            setPhoto(data.getDataString());
        }
    }

    private void submit() {
        // Both fields are trimmed, so a name of only spaces counts as empty.
        String carno = carnoEdit.getText().toString().trim();
        String owner = ownerEdit.getText().toString().trim();
        // Checks run plate, then owner, then photo; the first one missing shows its toast and
        // stops the submit, so only one message appears at a time.
        if (StringUtils.isEmpty(carno)) {
            ToastUtils.toast("请填写车牌号");
            return;
        }
        if (StringUtils.isEmpty(owner)) {
            ToastUtils.toast("请填写车主姓名");
            return;
        }
        if (StringUtils.isEmpty(licensePhoto)) {
            ToastUtils.toast("请添加行驶证照片");
            return;
        }
        // The request carries the trimmed plate, the owner's name and the photo URI string as set
        // in the form.
        CarVerifyResponseModel car = new CarVerifyResponseModel();
        car.setCarno(carno);
        car.setOwnerName(owner);
        car.setLicensePhoto(licensePhoto);
        CarVerifyManager.getInstance().submit(car, new HostCallback<Activity, CarVerifyResponseModel>(getActivity()) {
            @Override
            public void onApiSuccess(CarVerifyResponseModel data) {
                // Listeners registered locally for this action can reload the verification state
                // before this screen closes.
                LocalBroadcastManager.getInstance(getHost())
                        .sendBroadcast(new Intent("cn.callalin.xiaomi.android.wz.CAR_VERIFY_UPDATE"));
                ToastUtils.toast("已提交，请等待审核");
                // Closes the host passed to the callback, which returns the user to the screen
                // below.
                getHost().finish();
            }

            @Override
            public void onApiFailure(RequestException e) {
                // The form, including the photo, is left as filled, so pressing submit again
                // resends the same data.
                ToastUtils.toast("提交失败，请重试");
            }
        });
    }
}
