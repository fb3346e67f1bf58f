package cn.callalin.bitauto;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.view.LetterIndexBar;

/**
 * The index bar scrolls the brand list to the touched letter.
 */
class CxkFragment$6 implements LetterIndexBar.OnTouchingLetterChangedListener {
    final CxkFragment this$0;

    CxkFragment$6(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onTouchingLetterChanged(String str) {
        LogUtils.d("IndexBar", "s:" + str);
        // "*" jumps to the top of the list.
        if (str.equals("*")) {
            this.this$0.lvCarTypeIndex.setSelection(0);
            return;
        }
        int positionForSection = this.this$0.adapter.getPositionForSection(str.charAt(0));
        LogUtils.d("IndexBar", "position:" + positionForSection);
        LogUtils.d("IndexBar", "adapter.getSectionIdx(position):" + this.this$0.adapter.getSectionIdx(positionForSection));
        LogUtils.d("IndexBar", "offset:" + this.this$0.offset);
        // -1 means no section for the letter, so the list is not moved; offset adds the rows
        // placed before the adapter's items.
        if (positionForSection != -1) {
            this.this$0.lvCarTypeIndex.setSelection(this.this$0.adapter.getSectionIdx(positionForSection) + this.this$0.offset);
        }
    }
}
