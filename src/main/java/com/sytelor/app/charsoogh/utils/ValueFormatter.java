/*
 * Maps each character of the trimmed text: digits from the two ranges become ASCII by their offset
 * from the range start, one mark becomes '.', and ',' and one other mark are dropped.
 */
package com.sytelor.app.charsoogh.utils;

/**
 * Undoes LocaleTextWatcher's formatting: drops the grouping separators and turns Persian or
 * Arabic-Indic digits into ASCII ones.
 */
public class ValueFormatter {

    public static String format(String value) {
        StringBuilder plain = new StringBuilder();
        for (char c : value.trim().toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') {
                plain.append((char) ('0' + c - '\u06F0'));
            } else if (c >= '\u0660' && c <= '\u0669') {
                plain.append((char) ('0' + c - '\u0660'));
            } else if (c == '\u066B') {
                plain.append('.');
            } else if (c != ',' && c != '\u066C') {
                // Anything else passes through, so the result may still fail to parse as a number.
                plain.append(c);
            }
        }
        return plain.toString();
    }
}
