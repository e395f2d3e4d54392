/*
 * Checks the format of inputs: a one-time password, a data type, a key algorithm name and an
 * 18-character resident ID number.
 */
package cn.org.bjca.signet.helper.utils;

import java.util.Locale;

public final class FormatCheckUtils {
    private FormatCheckUtils() {
    }

    /** A one-time password is 4 to 8 digits. */
    public static boolean otpIsValid(String otp) {
        // matches must fit the whole string, so "12345a" and a 9-digit code both fail; null gives
        // false.
        return otp != null && otp.matches("\\d{4,8}");
    }

    public static boolean dataTypeIsValid(String dataType) {
        return "HASH".equalsIgnoreCase(dataType) || "CLEAR_DATA".equalsIgnoreCase(dataType);
    }

    public static boolean keyTypeIsValid(String algType) {
        // Lower-casing with Locale.ROOT keeps the result the same under any device locale; null
        // becomes "" and fails. Because it is a substring test, "RSA2048" and "sm2" both pass.
        String a = algType == null ? "" : algType.toLowerCase(Locale.ROOT);
        return a.contains("rsa") || a.contains("sm2");
    }

    /** An 18-digit resident ID number whose last character is its check digit (GB 11643). */
    public static boolean isCardID(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The weighted sum of the first 17 digits, mod 11, picks the expected last character: a
        // remainder of 0 expects '1', 2 expects 'X' and 10 expects '2'. A lower-case x is
        // accepted.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
