package cn.callalin.bitauto;

import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.view.GuessYourFavorSerialViewControl;

class CxkFragment$4 implements GuessYourFavorSerialViewControl.OnClickListener {
    final CxkFragment this$0;

    CxkFragment$4(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onItemClick(int i, SerialEntity serialEntity) {
        // Taps are ignored while there is no activity or the activity is finishing, so
        // startActivity is never called on a detached fragment.
        if (this.this$0.getActivity() != null && !this.this$0.getActivity().isFinishing()) {
            // Serials without an advert link open the serial page, the others open the advert
            if (StringUtils.isEmpty(serialEntity.getAdvertUrl())) {
                Intent intent = new Intent(this.this$0.getActivity(), CarSerialActivity.class);
                intent.putExtra("CsName", serialEntity.getCsShowName());
                intent.putExtra("CsID", serialEntity.getCsID());
                this.this$0.startActivity(intent);
            } else {
                Intent intent2 = new Intent(this.this$0.getActivity(), HTML5WebView.class);
                intent2.putExtra("baseURL", serialEntity.getAdvertUrl());
                intent2.putExtra("useHashConnectParams", false);
                intent2.putExtra("defaultTitle", serialEntity.getCBName());
                intent2.putExtra("showProgress", true);
                intent2.putExtra("hideRightButton", false);
                this.this$0.startActivity(intent2);
            }
        }
    }

    @Override
    public void onMoreClick() {
    }
}
