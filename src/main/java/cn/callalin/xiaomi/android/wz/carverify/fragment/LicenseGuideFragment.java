/*
 * Shows the licence photo guide and starts the system content picker for an image. When the pick
 * comes back with a result, the chosen image's URI becomes the hosting activity's result and the
 * activity closes, so whoever opened that screen receives the photo.
 */
package cn.callalin.xiaomi.android.wz.carverify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.xiaomi.android.wz.R;

/**
 * How the licence photo should look, and the button that picks one; the picked photo goes back to
 * the form.
 */
public class LicenseGuideFragment extends Fragment {

    /**
     * Request code that onActivityResult matches to recognise the image pick.
     */
    static final int REQUEST_PICK = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.carverify_license_guide, container, false);
        root.findViewById(R.id.carverify_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                getActivity().startActivityForResult(pick, REQUEST_PICK);
            }
        });
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one without data, leaves the screen open so the user can pick
        // again.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().setData(data.getData()));
            getActivity().finish();
        }
    }
}
