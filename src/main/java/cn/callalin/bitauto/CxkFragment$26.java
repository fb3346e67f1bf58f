package cn.callalin.bitauto;

import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * Runs after a delay and logs the event only if the fragment stayed visible without being cleared;
 * the flag is always reset afterwards.
 */
class CxkFragment$26 implements Runnable {
    final CxkFragment this$0;

    CxkFragment$26(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void run() {
        if (this.this$0.oldIsVisibleToUser && !this.this$0.clearIsVisibleToUser) {
            StatisticsUtil.onEvent(this.this$0.getActivity(), "\u6613\u8f66\u9996\u9875-\u8f66\u578b\u5e93\uff08\u5927\u4e8e3\u79d2\uff09");
        }
        this.this$0.oldIsVisibleToUser = false;
    }
}
