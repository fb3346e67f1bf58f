/*
 * Lets fragments ask their host to switch to the page at an index.
 */
package cn.callalin.bitauto.buycarguide.controller;

public interface IFragmentReplace {
    void onFragmentReplace(int index, boolean savedBundled);
}
