package cn.callalin.bitauto;

import android.text.TextUtils;

import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.data.RecommendSerialParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.Utils;

/**
 * Requests the "guess your favor" serials; the mode argument is 0 without history or price range,
 * 1 with a price range only, and 2 with history ids.
 */
class CxkFragment$18 extends BitAutoFragmentBaseApiContext<CxkFragment, PageModel<SerialEntity>> {
    final CxkFragment this$0;

    CxkFragment$18(CxkFragment cxkFragment, CxkFragment cxkFragment2) {
        super(cxkFragment2);
        this.this$0 = cxkFragment;
    }

    @Override
    public PageModel<SerialEntity> request() throws Exception {
        String[] split;
        if (this.this$0.historySerialEntity == null || this.this$0.historySerialEntity.size() <= 0) {
            // The price range is used only when the buy guide is on and the stored value contains
            // "-". For example, "10-20" gives the bounds "10" and "20". A value like "10-" gives
            // an array of length 1, so split[1] throws.
            if (this.this$0.userInfoPrefs.bitAutoBuyGuide().get() && !TextUtils.isEmpty(this.this$0.userInfoPrefs.bitAutoPriceRange().get()) && this.this$0.userInfoPrefs.bitAutoPriceRange().get().contains("-")) {
                split = this.this$0.userInfoPrefs.bitAutoPriceRange().get().split("-");
                return new BitautoHttpGetApi().getGuessYourFavorSerialListWithAdvert(this.this$0.cityEntity.getId(), 1, split[0], split[1], "", new RecommendSerialParser());
            }
            return new BitautoHttpGetApi().getGuessYourFavorSerialListWithAdvert(this.this$0.cityEntity.getId(), 0, "", "", "", new RecommendSerialParser());
        }
        // Comma-separated ids of the recently viewed serials
        StringBuilder sb = new StringBuilder();
        // A null entry is skipped, but a separator depends on the index alone. For example, if the
        // last entry is null, the string ends with a trailing comma, such as "12,34,".
        for (int i = 0; i < this.this$0.historySerialEntity.size(); i++) {
            if (this.this$0.historySerialEntity.get(i) != null) {
                sb.append(((SerialEntity) this.this$0.historySerialEntity.get(i)).getCsID());
                if (i < this.this$0.historySerialEntity.size() - 1) {
                    sb.append(',');
                }
            }
        }
        String str = "";
        String str2 = "";
        if (this.this$0.userInfoPrefs.bitAutoBuyGuide().get() && !TextUtils.isEmpty(this.this$0.userInfoPrefs.bitAutoPriceRange().get()) && this.this$0.userInfoPrefs.bitAutoPriceRange().get().contains("-")) {
            split = this.this$0.userInfoPrefs.bitAutoPriceRange().get().split("-");
            str = split[0];
            str2 = split[1];
        }
        // Mode 2 sends the history ids; the price bounds stay empty unless the same buy-guide
        // condition holds.
        return new BitautoHttpGetApi().getGuessYourFavorSerialListWithAdvert(this.this$0.cityEntity.getId(), 2, str, str2, sb.toString(), new RecommendSerialParser());
    }

    @Override
    public void onApiSuccess(PageModel<SerialEntity> pageModel) {
        // Fewer than four results leave the previous list and the index unchanged, so nothing new
        // is shown.
        if (pageModel.getData() != null && pageModel.getData().size() > 3) {
            this.this$0.guessYourFavorList = pageModel.getData();
            this.this$0.guessYourFavorListCurrentIndex = 0;
            // Only the first page of three is shown; the refresh in CxkFragment$25 pages through
            // the rest.
            this.this$0.loadDataGuessYourFavorUi(this.this$0.guessYourFavorList.subList(0, 3));
        }
    }

    @Override
    public void onApiFailure(Exception exc) {
        super.onApiFailure(exc);
        Utils.clearState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData);
        // Passing null asks the UI to show no recommendations.
        this.this$0.loadDataGuessYourFavorUi(null);
    }
}
