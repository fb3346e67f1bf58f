package cn.callalin.bitauto;

import android.view.View;

/**
 * Retry handler for the error state shown when reading the bundled fallback data throws.
 */
class CxkFragment$16$2 implements View.OnClickListener {
    final CxkFragment$16 this$1;

    CxkFragment$16$2(CxkFragment$16 cxkFragment$16) {
        this.this$1 = cxkFragment$16;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.refreshData();
    }
}
