/* Stand-in for the photo recognition module's licence page (a recognition engine, not rebuilt here): a hint and two buttons, photo and album. Each announces itself with a local broadcast, then reports the licence a test has set with setRecognizedData as recognised, else a failed recognition. */
package com.callalin.takepicture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.takepicture.api.ParseDriverLicenseData;

public class TakeLicenseFragment extends Fragment {

    private static ParseDriverLicenseData recognized;

    private TextView hintView;

    /** What the next photo or album pick recognises; null for a failed recognition. */
    public static synchronized void setRecognizedData(ParseDriverLicenseData data) {
        recognized = data;
    }

    private static synchronized ParseDriverLicenseData getRecognizedData() {
        return recognized;
    }

    /** Shows the hint under the buttons (empty clears it). */
    public void fd(String hint) {
        if (hintView != null) {
            hintView.setText(hint);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        Button photo = new Button(getContext());
        photo.setText("拍照");
        photo.setOnClickListener(v -> recognize("ACTION_TAKE_LICENSE_TAKE_PICTURE"));
        Button album = new Button(getContext());
        album.setText("相册");
        album.setOnClickListener(v -> recognize("ACTION_TAKE_LICENSE_ALBUM"));
        hintView = new TextView(getContext());
        layout.addView(photo);
        layout.addView(album);
        layout.addView(hintView);
        return layout;
    }

    private void recognize(String action) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.sendBroadcast(new Intent(action));
        ParseDriverLicenseData data = getRecognizedData();
        if (data == null) {
            manager.sendBroadcast(new Intent("ACTION_TAKE_LICENSE_FAIL"));
        } else {
            Intent intent = new Intent("ACTION_TAKE_LICENSE_FINISH");
            intent.putExtra("KEY_TAKE_DRIVER_LICENSE_PARSED_DATA", data);
            manager.sendBroadcast(intent);
        }
    }
}
