/*
 * After each edit, turns the field's text into plain ASCII digits with ValueFormatter and parses
 * it as a BigDecimal. It then writes it back through a DecimalFormat that uses the locale's
 * symbols but ',' for grouping.
 */
package com.sytelor.app.charsoogh.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Groups the typed number with ',' in the digits of the given locale, keeping the cursor at the
 * end. Text that is not a number is left as typed.
 */
public class LocaleTextWatcher implements TextWatcher {

    protected EditText editText;
    private final DecimalFormat format;

    public LocaleTextWatcher(EditText editText, Locale locale, int fractionDigits) {
        this.editText = editText;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        symbols.setGroupingSeparator(',');
        format = new DecimalFormat("#,##0", symbols);
        // Caps the decimals: with 0, a typed 1234.6 is shown rounded as 1,235.
        format.setMaximumFractionDigits(fractionDigits);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String grouped;
        try {
            grouped = format.format(new BigDecimal(ValueFormatter.format(s.toString())));
        } catch (NumberFormatException e) {
            return;
        }
        if (grouped.equals(s.toString())) return;
        // Detaching first stops setText from calling afterTextChanged on this watcher again.
        editText.removeTextChangedListener(this);
        editText.setText(grouped);
        editText.setSelection(grouped.length());
        editText.addTextChangedListener(this);
    }
}
