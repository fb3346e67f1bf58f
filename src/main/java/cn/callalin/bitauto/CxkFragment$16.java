package cn.callalin.bitauto;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.utils.AssetsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the brand lists in one batch request; on failure it falls back to copies bundled in the
 * assets.
 */
class CxkFragment$16 extends BitAutoFragmentBaseApiContext<CxkFragment, List<Object>> {
    final CxkFragment this$0;
    final List val$bitautoApiRequestList;

    CxkFragment$16(CxkFragment cxkFragment, CxkFragment cxkFragment2, List list) {
        super(cxkFragment2);
        this.this$0 = cxkFragment;
        this.val$bitautoApiRequestList = list;
    }

    @Override
    public List<Object> request() throws Exception {
        return new BitautoHttpGetApi().getApiResponseDataList(this.val$bitautoApiRequestList);
    }

    @Override
    public void onApiSuccess(List<Object> list) {
        // The list is drawn first and the status views cleared before the recommendations are
        // requested, so the recommendation request starts only after a brand list is shown.
        this.this$0.loadDataUi(list);
        Utils.clearState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData);
        this.this$0.loadDataGuessYourFavor();
    }

    @Override
    public void onApiFailure(Exception exc) {
        super.onApiFailure(exc);
        // Fall back to the brand data bundled in the assets
        try {
            PageModel readEntityPageModelFromAssets = AssetsUtil.readEntityPageModelFromAssets(AppConfig.getContext(), "bitauto-get-all-hot-brand", BrandEntity.class);
            PageModel readEntityPageModelFromAssets2 = AssetsUtil.readEntityPageModelFromAssets(AppConfig.getContext(), "bitauto-get-grouped-brand", BrandLetterGroupEntity.class);
            // Both bundled lists must be non-empty; if either is empty, the error state with a
            // retry button is shown instead of a half-filled page.
            if (CollectionUtils.isEmpty(readEntityPageModelFromAssets.getData()) || CollectionUtils.isEmpty(readEntityPageModelFromAssets2.getData())) {
                Utils.netErrrorState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData, new CxkFragment$16$1(this));
                return;
            }
            // The order is hot brands first, then grouped brands, which is the same order that
            // loadDataUi receives on the success path.
            List<Object> arrayList = new ArrayList<>();
            arrayList.add(readEntityPageModelFromAssets);
            arrayList.add(readEntityPageModelFromAssets2);
            this.this$0.loadDataUi(arrayList);
            Utils.clearState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData);
            this.this$0.loadDataGuessYourFavor();
        } catch (Exception e) {
            // Any exception while reading the assets ends in the same retry error state as empty
            // data.
            LogUtils.d("Exception", e);
            Utils.netErrrorState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData, new CxkFragment$16$2(this));
        }
    }
}
