/*
 * Pairs a label with the phone number that PhoneItemClickListener dials.
 */
package cn.callalin.android.core.utils;

/** One number of the ad page's call dialog. */
final class PhoneEntry {
    final String label;
    final String phone;

    PhoneEntry(String label, String phone) {
        this.label = label;
        this.phone = phone;
    }
}
