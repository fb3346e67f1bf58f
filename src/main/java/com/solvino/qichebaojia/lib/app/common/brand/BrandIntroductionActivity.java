/*
 * Activity that shows a brand's logo and name, then opens the brand's article. The brand comes in
 * the intent under KEY_BRAND_ENTITY. The header is filled once the views are set up, and initData
 * then hands a link made from the brand's article id to RedirectUtils.navigate.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.activity.RedirectUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

/**
 * 品牌故事: the brand's logo and name, opened from the brand row of its serial list; the story is
 * the brand's article, which opens by its link as the library's other articles do.
 */
public class BrandIntroductionActivity extends BaseActivity {
    /**
     * The extra under which launch stores the BrandEntity and initVariables reads it back.
     */
    public static final String KEY_BRAND_ENTITY = "key_brand_entity";

    private BrandEntity brandEntity;

    public static void launch(Context context, BrandEntity brandEntity) {
        Intent intent = new Intent(context, BrandIntroductionActivity.class);
        intent.putExtra(KEY_BRAND_ENTITY, brandEntity);
        // A context that is not an Activity, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        // The content view is the brand header layout itself.
        return R.layout.mcbd__common_brand_introduction_header;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Read as a Serializable; a missing brand makes the activity finish.
        brandEntity = (BrandEntity) bundle.getSerializable(KEY_BRAND_ENTITY);
        if (brandEntity == null) {
            finish();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("品牌故事");
        // The layout holds a BrandIntroductionHeaderView, whose child views are bound in its
        // onFinishInflate, so its getters are ready here.
        BrandIntroductionHeaderView header = (BrandIntroductionHeaderView) findViewById(R.id.layout_brand_introduction);
        header.getTvTitle().setText(brandEntity.getName());
        ImageUtils.displayImageWithSquare(header.getIvImage(), brandEntity.getLogoUrl());
    }

    @Override
    protected void initData() {
        // The article id is appended as the id parameter of the link handed to RedirectUtils.
        RedirectUtils.navigate("http://toutiao.nav.example/article/detail?id=" + brandEntity.getArticleId());
    }

    @Override
    public String getStatName() {
        // Counted under a fixed name rather than the class name.
        return "品牌故事";
    }
}
