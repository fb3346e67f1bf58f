package cn.callalin.bitauto;

import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;

import java.util.List;

/**
 * Pull-to-refresh batch request; on success it also moves the recommendation window forward by
 * three.
 */
class CxkFragment$25 extends BitAutoFragmentBaseApiContext<CxkFragment, List<Object>> {
    final CxkFragment this$0;
    final List val$bitautoApiRequestList;

    CxkFragment$25(CxkFragment cxkFragment, CxkFragment cxkFragment2, List list) {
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
        this.this$0.refreshDataUi(list);
        // Without at least three cached recommendations, the recommendations are requested again
        // instead of paged.
        if (this.this$0.guessYourFavorList == null || this.this$0.guessYourFavorList.size() < 3) {
            this.this$0.loadDataGuessYourFavor();
            return;
        }
        // Show the next three cached recommendations, wrapping around at the end
        this.this$0.guessYourFavorListCurrentIndex += 3;
        // Wrap-around: with size 8, index 6 becomes 9 and then 1.
        if (this.this$0.guessYourFavorListCurrentIndex >= this.this$0.guessYourFavorList.size()) {
            this.this$0.guessYourFavorListCurrentIndex = this.this$0.guessYourFavorListCurrentIndex - this.this$0.guessYourFavorList.size();
        }
        // A window that would run past the end is not shown, so the previous three items stay on
        // screen. For example, with size 8 and index 5, the end would be 8, so it fits; with index
        // 7 it would not.
        if (this.this$0.guessYourFavorListCurrentIndex + 3 <= this.this$0.guessYourFavorList.size()) {
            this.this$0.loadDataGuessYourFavorUi(this.this$0.guessYourFavorList.subList(this.this$0.guessYourFavorListCurrentIndex, this.this$0.guessYourFavorListCurrentIndex + 3));
        }
    }

    @Override
    public void onApiFailure(Exception exc) {
        super.onApiFailure(exc);
        this.this$0.refreshDataNetErrorUi();
    }
}
