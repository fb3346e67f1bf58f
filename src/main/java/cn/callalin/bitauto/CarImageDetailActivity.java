/*
 * Pages through a list of car pictures passed in the intent, starting at the given index, with
 * each page supplied by CarImageDetailPagerAdapter.
 */
package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import cn.callalin.bitauto.data.CarImageEntity;

import java.util.ArrayList;

/**
 * A serial's pictures one by one, from the one tapped in the picture list ("imageList",
 * "currentImageIdx"); a tap on a picture closes the page.
 */
public class CarImageDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__cxk_cx_activity_image_detail);
        ArrayList<CarImageEntity> images = getIntent().getParcelableArrayListExtra("imageList");
        // Without the "imageList" extra the pager gets an empty list rather than null.
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vpImages);
        pager.setAdapter(new CarImageDetailPagerAdapter(getSupportFragmentManager(), images));
        // Without "currentImageIdx" the first picture is shown.
        pager.setCurrentItem(getIntent().getIntExtra("currentImageIdx", 0));
    }
}
