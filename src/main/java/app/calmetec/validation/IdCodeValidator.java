/*
 * Validates an 18-character ID number by its format, then its birth month and day, then its check
 * character, and stops at the first test that fails.
 */
package app.calmetec.validation;

/**
 * Checks a mainland resident ID number (the 122 account): 18 characters, 17 digits and a check
 * character (0-9 or X) that matches the ISO 7064 MOD 11-2 sum of the others, with a valid birth
 * month and day.
 */
public final class IdCodeValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCodeValidator() {
    }

    public static boolean isValid(String idCode) {
        if (idCode == null || !idCode.matches("\\d{17}[0-9X]")) {
            return false;
        }
        // Positions 10-11 hold the month and positions 12-13 the day.
        int month = Integer.parseInt(idCode.substring(10, 12));
        int day = Integer.parseInt(idCode.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCode.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the expected character: a sum of 24 leaves 2, which needs 'X'. A
        // lowercase x has already failed the pattern above.
        return CHECK[sum % 11] == idCode.charAt(17);
    }
}
