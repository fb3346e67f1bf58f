/*
 * Shows a list of competing brands that the caller passes in, with no network load. launch packs
 * the main brand and a copy of the list into the intent. initVariables reads both back from the
 * bundle, and initViews sets the title and binds an inline adapter over competeBrandList. Each row
 * shows a brand's name and square logo, and a tap hands that brand to SerialListActivity.
 * initVariables must run before initViews, because the title and the adapter both read the fields
 * it sets.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞争品牌: the brands that compete with one brand; a tap opens that brand's serial list.
 */
public class CompeteBrandListActivity extends BaseActivity {
    /**
     * launch and initVariables both use these keys, so a change to one string must be made in both
     * places.
     */
    public static final String KEY_BRAND_ENTITY = "key_brand_entity";
    public static final String KEY_COMPETE_BRAND_LIST = "key_compete_brand_list";

    private BrandEntity brandEntity;
    private List<BrandEntity> competeBrandList;

    /**
     * competeBrandList must not be null, because it is copied into an ArrayList so that the extra
     * goes in as a Serializable whatever List type the caller used. From a context that is not an
     * Activity, startActivity needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, BrandEntity brandEntity, List<BrandEntity> competeBrandList) {
        Intent intent = new Intent(context, CompeteBrandListActivity.class);
        intent.putExtra(KEY_BRAND_ENTITY, brandEntity);
        intent.putExtra(KEY_COMPETE_BRAND_LIST, new ArrayList<>(competeBrandList));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initVariables(Bundle bundle) {
        // The list cast is unchecked, so the extra is taken to hold BrandEntity items. A missing
        // list becomes an empty one, so getCount and the click handler never see null.
        brandEntity = (BrandEntity) bundle.getSerializable(KEY_BRAND_ENTITY);
        competeBrandList = (List<BrandEntity>) bundle.getSerializable(KEY_COMPETE_BRAND_LIST);
        if (competeBrandList == null) {
            competeBrandList = new ArrayList<>();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // With a null brand the title falls back to the fixed text; otherwise the brand name comes
        // first.
        setTitle(brandEntity == null ? "竞争品牌" : brandEntity.getName() + "的竞争品牌");
        ListView listView = (ListView) findViewById(R.id.list_single_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return competeBrandList.size();
            }

            @Override
            public BrandEntity getItem(int position) {
                return competeBrandList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when the ListView offers no view to reuse. The title and
                // logo are rebound every time, so a recycled row never shows the previous brand.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__common_brand_list_item, parent, false);
                }
                BrandEntity brand = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_brand_list_item_title)).setText(brand.getName());
                ImageUtils.displayImageWithSquare((ImageView) convertView.findViewById(R.id.iv_brand_list_item_image), brand.getLogoUrl());
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes competeBrandList directly, the same list the adapter reads. The
                // value 0 is passed as the last argument.
                SerialListActivity.launch(CompeteBrandListActivity.this, competeBrandList.get(position), 0);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "竞争品牌";
    }
}
