/*
 * An immutable pair of strings, with both package-visible fields set once in the constructor.
 */
package cn.callalin.android.common.chexianjisuan;

/** A plate prefix (e.g. "京") and the province it stands for. */
class PrefixItem {

    final String code;
    final String name;

    PrefixItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
