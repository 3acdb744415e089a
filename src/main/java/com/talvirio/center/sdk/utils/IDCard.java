package com.talvirio.center.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Check of a national resident ID number: 18 characters (17 digits and a check digit 0-9 or X)
 * with a real birth date and a matching check digit, or the legacy 15-digit form (birth date
 * 19yyMMdd, no check digit).
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidate(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Legacy 15 digits: positions 6-11 are yyMMdd, e.g. "850312" is checked as 19850312.
        if (idCard.matches("[1-9]\\d{14}")) {
            return isBirthDate("19" + idCard.substring(6, 12));
        }
        if (!idCard.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        // Digits 6-13 are yyyyMMdd; the regex above guarantees the 17 leading digits.
        if (!isBirthDate(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CODES: remainder 0 needs '1', 2 needs 'X', 10 needs '2'; a
        // lowercase x is accepted.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    /**
     * yyyyMMdd naming an existing day from 1900 up to today.
     */
    private static boolean isBirthDate(String yyyyMMdd) {
        if (Integer.parseInt(yyyyMMdd.substring(0, 4)) < 1900) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects impossible days such as 19850230.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
