/*
 * Keeps phone numbers by type in two maps: static defaults set with setDefaultPhone, and per-type
 * numbers that loadPhones reads from shared preferences. findPhone looks in the loaded map first,
 * then in the defaults, and dial hands a number to CallPhoneManager.
 */
package cn.callalin.android.core.phone;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import app.util.SharedPreferenceFactory;
import cn.callalin.android.core.utils.StringUtils;

/**
 * Phone numbers kept by type (e.g. an insurer's quote line), with a default for each type, and
 * calls to them through {@link CallPhoneManager}.
 */
public class PhoneCallManager {

    private static final String PREFS_NAME = "core__phone_numbers";
    private static final PhoneCallManager INSTANCE = new PhoneCallManager();
    /**
     * Shared by all callers and guarded by its own monitor, which is separate from the instance
     * lock that guards phones.
     */
    private static final Map<String, String> DEFAULT_PHONES = new HashMap<>();

    private final Map<String, String> phones = new HashMap<>();

    public static PhoneCallManager getInstance() {
        return INSTANCE;
    }

    public static void setDefaultPhone(String type, String phone) {
        synchronized (DEFAULT_PHONES) {
            DEFAULT_PHONES.put(type, phone);
        }
    }

    /** Loads the numbers kept for the types; a type without one gets its default. */
    public synchronized void loadPhones(String... types) {
        for (String type : types) {
            String phone = SharedPreferenceFactory.getString(PREFS_NAME, type, null);
            // An empty stored value counts as missing, so the default is used instead.
            if (StringUtils.isEmpty(phone)) {
                synchronized (DEFAULT_PHONES) {
                    phone = DEFAULT_PHONES.get(type);
                }
            }
            // With neither a stored number nor a default, the type is skipped, so a value loaded
            // earlier for it stays.
            if (phone != null) {
                phones.put(type, phone);
            }
        }
    }

    /** The number for the type: the loaded one, else the default; null when there is neither. */
    public synchronized String findPhone(String type) {
        String phone = phones.get(type);
        // Defaults are checked at lookup time, so a default set after loadPhones still applies to
        // types that loaded nothing.
        if (phone == null) {
            synchronized (DEFAULT_PHONES) {
                phone = DEFAULT_PHONES.get(type);
            }
        }
        return phone;
    }

    /** Opens the dialer with the number and counts the call under the event. */
    public void dial(String phone, String event) {
        // The event text is passed as both the second and the third argument of the request.
        CallPhoneManager.getInstance().callPhone(new PhoneCallRequest(phone, event, event, null));
    }

    public void callPhone(String phone, String event) {
        dial(phone, event);
    }
}
