/*
 * A full-screen viewer fed by intent string extras. It tries "local", then "remote", then "thumb",
 * and shows the first one present through the shared ImageLoader.
 */
package cn.callalin.android.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.im.R;

/**
 * A chat picture full size: the copy on the device when there is one, else the uploaded one, else
 * the thumbnail; a tap closes it.
 */
public class MCImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcim__activity_image);
        ImageView imageView = (ImageView) findViewById(R.id.mcim__image);
        // A present but empty string counts as found and stops the fallback; only null moves on to
        // the next extra.
        String uri = getIntent().getStringExtra("local");
        if (uri == null) {
            uri = getIntent().getStringExtra("remote");
        }
        if (uri == null) {
            uri = getIntent().getStringExtra("thumb");
        }
        // With none of the three extras present, the view stays blank but still closes on tap.
        if (uri != null) {
            ImageLoader.getImageLoader().displayImage(uri, imageView);
        }
        // The whole picture is the close target, since the activity has no other control.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
