/*
 * Immutable apart from the confirm flag, which defaults to false and is set after construction.
 */
package cn.callalin.android.core.callphone;

/**
 * A phone call a page asks for: the number, the statistics group it counts under, where it came
 * from (a page label or URL) and an extra value (a page name or id), and whether to confirm first.
 */
public class PhoneCallRequest {

    private final String phone;
    private final String group;
    private final String label;
    /**
     * May be null, in which case CallPhoneManager leaves it out of the event value.
     */
    private final String extra;
    /**
     * False by default, so a call goes straight to the dialer.
     */
    private boolean needConfirm;

    /**
     * No argument is checked here; CallPhoneManager rejects an empty phone.
     */
    public PhoneCallRequest(String phone, String group, String label, String extra) {
        this.phone = phone;
        this.group = group;
        this.label = label;
        this.extra = extra;
    }

    public String getPhone() {
        return phone;
    }

    public String getGroup() {
        return group;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }
}
