/*
 * A PrizeBackListener for SelectCarNumerPrefix, whose click finishes that screen.
 */
package cn.callalin.android.common.chexianjisuan;

class PrefixBackListener extends PrizeBackListener {

    PrefixBackListener(SelectCarNumerPrefix activity) {
        super(activity);
    }
}
