package cn.callalin.bitauto;

import android.view.View;

import cn.callalin.bitauto.utils.Utils;

/**
 * Retry click: the loading state is shown before the data is requested again.
 */
class CxkFragment$17 implements View.OnClickListener {
    final CxkFragment this$0;

    CxkFragment$17(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onClick(View view) {
        Utils.loadingState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData);
        this.this$0.loadData();
    }
}
