/*
 * Shows a fixed sample layout of a driving licence photo, with no state or input.
 */
package cn.callalin.xiaomi.android.wz.carverify.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.xiaomi.android.wz.R;

/**
 * A sample photo of a driving licence.
 */
public class CarPhotoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.carverify_photo_sample, container, false);
    }
}
