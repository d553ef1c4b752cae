/*
 * Builds an editable form from JSON row descriptions and keeps what the user enters in formValues,
 * one FormField per row at the same index. getItemViewType maps each row's row_type to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Binding
 * copies meta_key, row_type and is_numeric into the FormField, restores any stored value into the
 * views and attaches a listener that writes later edits back into that same FormField. Because
 * holders are recycled, every bind resets the checks and listeners it uses, and the FormField, not
 * the view, holds the value. Callers read the results through getValues or the public formValues
 * list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.model.FormField;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.LocaleTextWatcher;

/**
 * Shows one form row per JSON object in rows, choosing the view type from its "row_type".
 * formValues holds the entered value for each row at the same index.
 */
public class SortFieldsAdapter extends RecyclerView.Adapter<SortFieldsAdapter.FieldViewHolder> {
    Context context;
    /**
     * Each entry is read for row_type, meta_key, row_name and is_numeric, and choice rows also for
     * row_values.
     */
    public List<JSONObject> rows;
    /**
     * View type ids. Any row_type other than dropdown, radio or checkbox is shown as textType.
     */
    int textType = 12;
    int dropdownType = 14;
    int radioType = 15;
    int checkboxType = 16;
    /**
     * The three-argument constructor replaces this list, so the list a caller passes in is the one
     * binding writes into.
     */
    public List<FormField> formValues = new ArrayList<FormField>();

    /**
     * Creates one FormField per row so that formValues.get(position) exists for every row bound.
     */
    public SortFieldsAdapter(Context context, List<JSONObject> rows)
    {
        this.context = context;
        this.rows = rows;
        // An empty rows list leaves formValues empty, which matches a count of zero.
        for (int i = 0; i < rows.size();i++)
        {
            FormField formField = new FormField();
            formValues.add(formField);
        }
    }

    /**
     * The given list is used as is and not copied. It needs at least one entry per row, because
     * binding reads formValues.get(position).
     */
    public SortFieldsAdapter(Context context, List<JSONObject> rows, List<FormField> values)
    {
        this.context = context;
        this.rows = rows;
        // Values already present in these FormFields are shown, because binding reads each field's
        // value before it sets the views.
        formValues = values;
    }

    @Override
    public int getItemCount() { return rows.size(); }

    /**
     * Called by LocalizedFieldWatcher. The position must be a valid index into formValues.
     */
    public void setValue(int position, String val)
    {
        formValues.get(position).value = val;
    }

    @Override
    public void onBindViewHolder(final FieldViewHolder holder, final int position) {
        // Any exception here, such as a missing JSON key or a layout with too few children, is
        // printed by the catch below, and the row keeps whatever was set before it was thrown.
        try
        {
            JSONObject currentRow = rows.get(position);
            String row_type = currentRow.get("row_type").toString();
            // The same FormField object is handed to the listeners set below, so their edits land
            // in it directly.
            final FormField formField = formValues.get(position);

            // These are rewritten on every bind, so a FormField gets its metaKey only once its row
            // has been bound.
            formField.metaKey = currentRow.get("meta_key").toString();
            formField.rowType = row_type;
            formField.isNumeric = "";
            // If is_numeric is missing or JSON null, the field keeps "" and the later "yes" test
            // is false.
            if(!currentRow.isNull("is_numeric")) {
                formField.isNumeric = currentRow.get("is_numeric").toString();
            }

            // The title is set through the base holder for every row type.
            holder.titleView.setText(currentRow.get("row_name").toString());
            holder.titleView.setTextColor(Color.BLACK);
            if(getItemViewType(position) == dropdownType)
            {
                final SpinnerViewHolder spinnerViewHolder = (SpinnerViewHolder)holder;
                // Offsetting by 1024 gives each row's spinner its own id, e.g. position 3 gets
                // 1027.
                spinnerViewHolder.spinner.setId(position + 1024);
                // getJSONArray throws when row_values is missing, which ends binding for this row
                // through the catch.
                final JSONArray jsonArr = currentRow.getJSONArray("row_values");
                final List<String> finArr= new ArrayList<String>();

                // The placeholder takes spinner index 0. Blank entries of row_values are left out
                // of the list.
                finArr.add(context.getString(R.string.none_matter));
                for (int i = 0 ; i < jsonArr.length() ; i++) {
                    if (jsonArr.get(i).toString().trim().length() > 0) {
                        finArr.add(jsonArr.get(i).toString());
                    }
                }

                // The list holds the placeholder and then the non-blank options, so spinner index
                // k above 0 shows finArr's entry at k.
                CityNameAdapter nameAdapter = new CityNameAdapter(context, R.layout.city_row, finArr);
                spinnerViewHolder.spinner.setAdapter(nameAdapter);

                spinnerViewHolder.spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, formField, spinnerViewHolder, currentRow));

                // A stored value is matched against the options trimmed and ignoring case.
                if(formField.value.length() > 0)
                {
                    String value = formField.value;
                    // index 0 of the spinner is the "none matter" entry, and the options follow it
                    // without the blank entries
                    int selectedIndex = 0;
                    // Example: row_values ["", "Red", "Blue"] gives finArr [placeholder, Red,
                    // Blue]; a stored " blue" matches "Blue" at i = 2, whose index after the
                    // placeholder is 1, so selectedIndex is 2.
                    for (int i = 0; i < jsonArr.length(); i++)
                    {
                        String str = jsonArr.get(i).toString().trim();
                        if(str.length() > 0 && value.trim().equalsIgnoreCase(jsonArr.get(i).toString().trim()))
                        {
                            selectedIndex = finArr.subList(1, finArr.size()).indexOf(jsonArr.get(i).toString()) + 1;
                            break;
                        }
                    }
                    // With no match the index stays 0 and the placeholder is shown; either way the
                    // stored text is written back unchanged.
                    spinnerViewHolder.spinner.setSelection(selectedIndex);
                    formField.value = value;
                }
                else
                {
                    // With no stored value, the field takes the first raw entry of row_values. An
                    // empty row_values throws here and is caught below.
                    formField.value = jsonArr.get(0).toString();
                }
            }
            else if(getItemViewType(position) == checkboxType)
            {
                final CheckBoxViewHolder checkBoxViewHolder =  (CheckBoxViewHolder) holder;
                // The same row_values format as the dropdown; a blank entry gets no checkbox and
                // does not use up a child view.
                final JSONArray jsonArr = currentRow.getJSONArray("row_values");

                // Checkboxes are filled from child 1 of container2 onward. Child 0 is not used as
                // a checkbox.
                int ii = 1;
                for (int i = 0; i < jsonArr.length(); i++)
                {
                    if(jsonArr.get(i).toString().trim().length() > 0) {
                        // getChildAt returns null past the last child. The layout needs one more
                        // child than there are non-blank options, or the call below throws.
                        CheckBox checkBox = (CheckBox) checkBoxViewHolder.container2.getChildAt(ii);
                        // A reused box drops the last row's listener and tick before it is set.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(false);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setText(jsonArr.get(i).toString());
                        // Example: row 2, option 1 gets id 1027.
                        checkBox.setId(position + i + 1024);
                        // Only a non-empty stored value is matched against the boxes; otherwise
                        // every shown box stays unchecked after the reset above.
                        if (formField.value.length() > 0) {
                            JSONArray checkedArr = new JSONArray();

                            // The stored value is a comma separated list of checked labels.
                            String[] valuesStr = formField.value.split(",");
                            // Example: value "red,Blue" gives checkedArr ["red", "Blue"].
                            for (int a = 0; a < valuesStr.length; a++) {
                                checkedArr.put(valuesStr[a]);
                            }


                            // Each stored entry is compared with this option trimmed and ignoring
                            // case, so " Red" and "red" both tick the Red box.
                            for (int f = 0; f < checkedArr.length(); f++) {
                                if (jsonArr.get(i).toString().trim().equalsIgnoreCase(checkedArr.get(f).toString().trim())) {
                                    checkBox.setChecked(true);
                                    String finalValue = "";
                                    if(formField.value.length() == 0)
                                    {
                                        finalValue = checkedArr.get(f).toString();
                                    }
                                    else
                                    {
                                        String[] values = formField.value.split(",");
                                        // The matched entry, stored as "red" or " Red", is stored
                                        // as the label "Red" instead; checkedArr was split from
                                        // the same value, so it stands at index f.
                                        if(!ArrayUtils.contains(values, checkBox.getText().toString()))
                                            values[f] = checkBox.getText().toString();
                                        // The entries are joined again with commas, keeping the
                                        // stored order.
                                        finalValue = StringUtils.join(values, ",");
                                    }
                                    formField.value = finalValue;
                                }
                            }

                            // drop empty entries from the comma separated value
                            String[] result = formField.value.split(",");
                            List<String> finalValList = new ArrayList<String>();
                            for (int a = 0; a < result.length; a++) {
                                finalValList.add(result[a]);
                            }
                            Iterator<String> iter = finalValList.iterator();

                            while (iter.hasNext()) {
                                String str = iter.next();

                                // Entries that are blank after trimming are removed, e.g. "a, ,b"
                                // becomes "a,b".
                                if (str.trim().length() == 0 && str.trim().equalsIgnoreCase("")) {
                                    iter.remove();
                                }
                            }
                            formField.value = StringUtils.join(finalValList, ",");
                        }
                        // A CompoundButton holds one listener, so this replaces the one left on a
                        // recycled checkbox.
                        checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this, formField, checkBox));
                        // ii counts the boxes filled and starts at 1, so after the loop it is one
                        // past the last visible box.
                        ii++;
                    }
                }
                // hide the checkboxes that got no value
                for(int t = ii ; t < checkBoxViewHolder.container2.getChildCount(); t++)
                {
                    // holder.container and container2 are both looked up by R.id.linearMain, so
                    // both refer to the same layout.
                    holder.container.getChildAt(t).setVisibility(View.GONE);
                }



            }
            else if(getItemViewType(position) == radioType)
            {
                RadioViewHolder radioViewHolder = (RadioViewHolder)holder;
                JSONArray jsonArr = currentRow.getJSONArray("row_values");

                // The placeholder is put first, so the first visible radio button always stands
                // for "none matter".
                JSONArray all = new JSONArray();
                String none_matter = context.getResources().getString(R.string.none_matter);
                // Because the placeholder goes first, option i of row_values sits at index i + 1
                // of all.
                all.put(none_matter);
                for (int i = 0; i < jsonArr.length(); i++)
                {

                    all.put(jsonArr.get(i).toString());
                }
                jsonArr = all;

                String originalStr = null;
                RadioGroup radioGroup = radioViewHolder.radioGroup;

                // originalStr stays null when nothing was stored. In that case the first button is
                // checked and its text becomes the value.
                if(formField.value.length() > 0)
                {
                    originalStr = formField.value;
                }

                // This one listener object is detached and reattached in the steps below.
                RadioCheckedListener checkedListener = new RadioCheckedListener(this, holder, formField);
                radioGroup.setOnCheckedChangeListener(checkedListener);
                int finalIndex = 0;
                for (int i = 0; i < jsonArr.length(); i++)
                {
                    if(jsonArr.get(i).toString().trim().length() > 0) {
                        // finalIndex counts only non-blank entries, so the k-th visible button
                        // shows the k-th non-blank entry of all.
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(finalIndex);
                        radioButton.setVisibility(View.VISIBLE);

                        // The label is trimmed, so the listener stores the trimmed text.
                        radioButton.setText(jsonArr.get(i).toString().trim());
                        // Example: row 2, option 1 gets id 1027.
                        radioButton.setId(position + i + 1024);

                        // Example: a stored "blue" with row_values ["Red", "Blue"] checks the
                        // third visible button, after the placeholder and Red.
                        if (originalStr != null) {
                            if (jsonArr.get(i).toString().trim().equalsIgnoreCase(originalStr.trim())) {

                                // The listener is detached while clearing the check left by a
                                // recycled row and reattached before setChecked, so only the new
                                // check reaches it.
                                radioGroup.setOnCheckedChangeListener(null);
                                radioGroup.clearCheck();
                                radioGroup.setOnCheckedChangeListener(checkedListener);

                                // The group reports this check to checkedListener, which stores
                                // the button's label, so a stored " blue" becomes "Blue".
                                radioButton.setChecked(true);
                            }
                        } else if (finalIndex == 0) {
                            // With nothing stored, the first visible button, which holds the
                            // placeholder, is checked and its text saved, so an unset field holds
                            // the placeholder text after binding.
                            radioGroup.setOnCheckedChangeListener(null);
                            radioGroup.clearCheck();
                            radioGroup.setOnCheckedChangeListener(checkedListener);

                            radioButton.setChecked(true);
                            formField.value = radioButton.getText().toString();
                        }
                        finalIndex++;
                    }
                }
                // Buttons past the options are hidden. The group needs at least as many children
                // as non-blank options, otherwise the cast above throws.
                for(int t = finalIndex ; t < radioViewHolder.radioGroup.getChildCount(); t++)
                {
                    radioViewHolder.radioGroup.getChildAt(t).setVisibility(View.GONE);
                }
            }
            else
            {
                TextViewHolder textViewHolder = (TextViewHolder)holder;
                // Example: row 3 gets id 1027, the same scheme the spinner uses.
                textViewHolder.editText.setId(position + 1024);
                // The watcher of the row this holder showed before is removed first, so the text
                // set below is not written into that row's value.
                textViewHolder.editText.removeTextChangedListener(textViewHolder.watcher);
                // The stored text is restored trimmed; a row with none shows an empty box.
                if(formField.value.length() > 0)
                {
                    textViewHolder.editText.setText(formField.value.trim());
                }
                else
                    textViewHolder.editText.setText("");

                // Numeric fields store their text through LocalizedFieldWatcher and setValue. All
                // other fields use FieldTextWatcher.
                if(formField.isNumeric.equalsIgnoreCase("yes"))
                {
                    // If language switching is on and a language is saved, that language is used,
                    // with "en" mapped to English. Otherwise DEFULT_LANG decides: "en" gives
                    // English and any other value gives "fa".
                    Locale locale = new Locale("fa");
                    // The locale is worked out again on every bind, so a language saved in
                    // AppPrefs applies the next time the row is bound. Example: switching on with
                    // a saved "de" gives Locale("de"); switching on with nothing saved and
                    // DEFULT_LANG "en" gives English.
                    AppPrefs appPrefs = AppPrefs.getInstance(context);
                    if (appPrefs.getMultiLanguage().equalsIgnoreCase("true")) {
                        if (!appPrefs.getLanguage().equalsIgnoreCase("")) {
                            if (!appPrefs.getLanguage().equalsIgnoreCase("en"))
                                locale = new Locale(appPrefs.getLanguage());
                            else
                                locale = Locale.ENGLISH;
                        } else {
                            if (!context.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en"))
                                locale = new Locale("fa");
                            else
                                locale = Locale.ENGLISH;
                        }

                    } else {
                        if (!context.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en"))
                            locale = new Locale("fa");
                        else
                            locale = Locale.ENGLISH;
                    }
                    // The watcher is kept in the holder so the next bind can remove it. It carries
                    // the position, not the FormField, and writes through setValue.
                    textViewHolder.editText.addTextChangedListener(textViewHolder.watcher = new LocalizedFieldWatcher(position, textViewHolder.editText, locale, 0));
                }
                else
                {
                    // This watcher writes into formField directly and is also kept in the holder
                    // for removal on the next bind.
                    textViewHolder.editText.addTextChangedListener(textViewHolder.watcher = new FieldTextWatcher(this, formField));
                }

                if(getItemViewType(position) != textType) {
                    textViewHolder.editText.setLines(3);
                    textViewHolder.editText.setGravity(Gravity.TOP);
                }


            }

        }
        catch (Exception e)
        {
            // Only the stack trace is printed, so the other rows still bind.
            e.printStackTrace();
        }
    }

    /**
     * Matching ignores case. A missing row_type or an unknown value gives textType.
     */
    @Override
    public int getItemViewType(int position)
    {
        try {
            JSONObject currentRow = rows.get(position);

            if(currentRow.get("row_type").toString().equalsIgnoreCase("textbox")) {
                return textType;
            } else if (currentRow.get("row_type").toString().equalsIgnoreCase("dropdown")) {
                return  dropdownType;
            } else if (currentRow.get("row_type").toString().equalsIgnoreCase("checkbox")) {
                return  checkboxType;
            } else if (currentRow.get("row_type").toString().equalsIgnoreCase("radio")) {
                return radioType;
            } else {
                return textType;
            }
        }
        catch (Exception e)
        {
            return textType;
        }
    }

    /**
     * Unknown view types get the text box layout, the same as textType.
     */
    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // onBindViewHolder casts the holder by view type, so each type must keep its holder class
        // here; for example, a radioType row always gets a RadioViewHolder.
        if(viewType == radioType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.fields_get_radio, parent, false);
            return new RadioViewHolder(view);
        }
        else if(viewType == checkboxType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.fields_get_chechbox, parent, false);
            return new CheckBoxViewHolder(view);
        }
        else if(viewType == textType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.fields_text_box, parent, false);
            return new TextViewHolder(view);
        }
        else if(viewType == dropdownType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.fields_get_spinner, parent, false);
            return new SpinnerViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.fields_text_box, parent, false);
            return new TextViewHolder(view);
        }
    }

    /**
     * container3 and the base container are both found by R.id.linearMain.
     */
    public class RadioViewHolder extends FieldViewHolder {
        /**
         * Needs at least one RadioButton per non-blank row_values entry plus one for the
         * placeholder, since the placeholder takes the first button.
         */
        RadioGroup radioGroup;
        LinearLayout container3;
        public RadioViewHolder(View itemView) {
            super(itemView);
            container3 = (LinearLayout)itemView.findViewById(R.id.linearMain);
            radioGroup = (RadioGroup)itemView.findViewById(R.id.radioGroup) ;
        }
    }

    public class CheckBoxViewHolder extends FieldViewHolder {
        /**
         * Its children from index 1 onward are cast to CheckBox during binding.
         */
        LinearLayout container2;
        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            container2 = (LinearLayout)itemView.findViewById(R.id.linearMain);
        }
    }

    public class TextViewHolder extends FieldViewHolder {
        EditText editText;
        /**
         * The watcher last attached to editText, kept so the next bind can remove it before
         * reusing the view; it is null until the first text bind.
         */
        TextWatcher watcher;
        TextView titleView3;
        LinearLayout container5;
        public TextViewHolder(View itemView) {
            super(itemView);
            container5 = (LinearLayout)itemView.findViewById(R.id.linearMain);
            titleView3 =  (TextView) itemView.findViewById(R.id.title_tv);
            editText = (EditText) itemView.findViewById(R.id.edit_text);
        }
    }

    public class SpinnerViewHolder extends FieldViewHolder {
        Spinner spinner;
        TextView titleView2;
        LinearLayout container4;
        public SpinnerViewHolder(View itemView) {
            super(itemView);
            container4 = (LinearLayout)itemView.findViewById(R.id.linearMain);
            titleView2 =  (TextView) itemView.findViewById(R.id.title_tv);
            spinner =  (Spinner) itemView.findViewById(R.id.spinner);
        }
    }


    public class FieldViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleView;
        public FieldViewHolder(View itemView) {
            super(itemView);
            // Every layout inflated here must have linearMain and title_tv, since binding sets the
            // title through this base holder.
            container = (LinearLayout)itemView.findViewById(R.id.linearMain);
            titleView =  (TextView) itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Returns the live list that binding writes into, not a snapshot.
     */
    public List<FormField> getValues()
    {
        return formValues;
    }

    /**
     * Stores the full text of editText for a fixed row position after the base class has handled
     * the change.
     */
    public class LocalizedFieldWatcher extends LocaleTextWatcher {
        /**
         * Fixed when the watcher is made; a new watcher replaces it on every bind, so it matches
         * the row the EditText now shows.
         */
        int position;

        public LocalizedFieldWatcher(int position, EditText editText, Locale locale, int style) {
            super(editText, locale, style);
            this.position = position;

        }

        /**
         * The base class runs first, so the value is read after it has handled the change.
         */
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String finalValue = editText.getText().toString();
            // setValue runs on the enclosing adapter, so the text goes into formValues at this
            // watcher's position.
            SortFieldsAdapter.this.setValue(position, finalValue);
        }
    }
}
