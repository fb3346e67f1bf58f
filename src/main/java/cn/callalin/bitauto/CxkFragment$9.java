package cn.callalin.bitauto;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.CarTypeIndexAdapter;
import cn.callalin.bitauto.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * Brand-list tap: only rows in brand groups open a brand; a negative section, or a group of
 * another type, is ignored.
 */
class CxkFragment$9 extends PinnedHeaderListView.OnItemClickListener {
    final CxkFragment this$0;

    CxkFragment$9(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, int i2, long j) {
        CarTypeIndexAdapter carTypeIndexAdapter;
        if (i > -1) {
            // When the list has header views, ListView wraps the adapter, so the
            // CarTypeIndexAdapter has to be unwrapped before casting.
            if (this.this$0.lvCarTypeIndex.getAdapter() instanceof HeaderViewListAdapter) {
                carTypeIndexAdapter = (CarTypeIndexAdapter) ((HeaderViewListAdapter) this.this$0.lvCarTypeIndex.getAdapter()).getWrappedAdapter();
            } else {
                carTypeIndexAdapter = (CarTypeIndexAdapter) this.this$0.lvCarTypeIndex.getAdapter();
            }
            BrandLetterGroupEntity groupItem = carTypeIndexAdapter.getGroupItem(i);
            if (groupItem != null && groupItem.getListDataType() == CarTypeIndexAdapter.ListDataType.BRANDS.getId()) {
                BrandEntity brandEntity = carTypeIndexAdapter.getItem(i, i2);
                StatisticsUtil.masterClick(brandEntity.getBsID());
                this.this$0.showRightBrand(brandEntity);
            }
        }
    }

    @Override
    public void onSectionClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
