/*
 * The toX methods take a Number through its narrowing conversion, or else parse the trimmed text.
 * The asX methods forward to them or cast.
 */
package cn.jalsavel.util;

/**
 * Conversions for values read from server maps, which may be numbers or strings. null stays null,
 * except toStr, which gives "" so a form field is never null.
 */
public class StringUtil {

    public static String toStr(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static Long toLong(Object value) {
        if (value instanceof Number) {
            // There is no rounding: a Double of 3.9 becomes 3.
            return ((Number) value).longValue();
        }
        // Blank text such as "  " gives null. Non-numeric text such as "12a" makes valueOf throw
        // NumberFormatException.
        if (value == null || isEmpty(value.toString().trim())) {
            return null;
        }
        return Long.valueOf(value.toString().trim());
    }

    public static Integer toInteger(Object value) {
        if (value instanceof Number) {
            // A Long beyond int range keeps only its low 32 bits, so 4294967297L becomes 1.
            return ((Number) value).intValue();
        }
        if (value == null || isEmpty(value.toString().trim())) {
            return null;
        }
        return Integer.valueOf(value.toString().trim());
    }

    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static Integer asInteger(Object value) {
        return toInteger(value);
    }

    public static Long asLong(Object value) {
        return toLong(value);
    }

    public static Boolean asBoolean(Object value) {
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes" gives false.
        return Boolean.valueOf(value.toString());
    }
}
