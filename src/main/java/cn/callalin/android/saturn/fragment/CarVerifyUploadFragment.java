package cn.callalin.android.saturn.fragment;

import cn.callalin.android.saturn.data.RequestActivityDispatchResult;
import cn.callalin.xiaomi.android.wz.carverify.fragment.CarVerifyEditFragment;

/**
 * The upload page's form: the verification form of the violation pages (the plate, the owner's
 * name and the licence photo, sent to the server; arguments "weizhang_car", a car, or
 * "weizhang_car_verify", a verification). It starts the licence guide through its activity, which
 * hands the result on to it.
 */
@RequestActivityDispatchResult
public class CarVerifyUploadFragment extends CarVerifyEditFragment {
}
