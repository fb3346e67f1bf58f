/*
 * Derives a capital's area code from a province code by rewriting digits, with no table lookup.
 */
package app.calmetec.city;

/**
 * The city the violation services query for a province: its capital's area code (the province
 * code with city digits "01", e.g. 440000 gives 440100).
 */
public final class CityCodeHelper {

    private CityCodeHelper() {
    }

    /**
     * Null for an unknown (null or malformed) province code.
     */
    public static String getCityCode(String provinceCode) {
        // The code must be exactly six digits ending in 0000, so a city code such as 440100 also
        // gives null.
        if (provinceCode == null || !provinceCode.matches("\\d{2}0000")) {
            return null;
        }
        return provinceCode.substring(0, 2) + "0100";
    }
}
