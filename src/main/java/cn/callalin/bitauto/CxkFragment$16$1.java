package cn.callalin.bitauto;

import android.view.View;

/**
 * Retry handler for the error state shown when the bundled fallback data is empty.
 */
class CxkFragment$16$1 implements View.OnClickListener {
    final CxkFragment$16 this$1;

    CxkFragment$16$1(CxkFragment$16 cxkFragment$16) {
        this.this$1 = cxkFragment$16;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.refreshData();
    }
}
