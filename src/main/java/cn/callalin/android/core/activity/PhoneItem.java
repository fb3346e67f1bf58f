/*
 * Immutable pair of the label shown in the call dialog and the number dialed when that entry is
 * picked.
 */
package cn.callalin.android.core.activity;

/** One number of the page's call dialog. */
final class PhoneItem {
    final String label;
    final String phone;

    PhoneItem(String label, String phone) {
        this.label = label;
        this.phone = phone;
    }
}
