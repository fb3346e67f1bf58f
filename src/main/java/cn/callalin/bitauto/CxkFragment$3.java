package cn.callalin.bitauto;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * A hot-brand grid tap records the brand click and opens that brand in the right drawer.
 */
class CxkFragment$3 implements AdapterView.OnItemClickListener {
    final CxkFragment this$0;

    CxkFragment$3(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        BrandEntity brandEntity = (BrandEntity) this.this$0.hotBrandGridAdapter.getItem(i);
        StatisticsUtil.masterClick(brandEntity.getBsID());
        this.this$0.showRightBrand(brandEntity);
    }
}
