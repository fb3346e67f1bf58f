package cn.callalin.bitauto;

import android.os.Bundle;

import cn.callalin.bitauto.view.SiderDrawerLayout;

/**
 * Creates the right-drawer brand fragment lazily on its first open, then refreshes the brand each
 * time the drawer finishes opening.
 */
class CxkFragment$2 implements SiderDrawerLayout.OnSiderDrawerLayoutListener {
    final CxkFragment this$0;

    CxkFragment$2(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onRightOpenStarted() {
        if (this.this$0.rightBrandContentFragment == null) {
            this.this$0.rightBrandContentFragment = new RightBrandContentFragment();
            Bundle bundle = new Bundle();
            // The brand is passed as an argument so the fragment has it at creation; later
            // openings use showBrand instead.
            bundle.putSerializable("brand", this.this$0.rightBrandEntity);
            this.this$0.rightBrandContentFragment.setArguments(bundle);
            // Committing with state loss allowed avoids an exception if the drawer opens after the
            // state has been saved.
            this.this$0.getChildFragmentManager().beginTransaction().replace(R.id.sider_drawer_layout_righ_drag_view, this.this$0.rightBrandContentFragment).disallowAddToBackStack().commitAllowingStateLoss();
        }
    }

    @Override
    public void onRightOpened() {
        if (this.this$0.rightBrandContentFragment != null) {
            this.this$0.rightBrandContentFragment.showBrand(this.this$0.rightBrandEntity);
        }
    }

    @Override
    public void onRightCloseStarted() {
    }

    @Override
    public void onRightClosed() {
    }
}
