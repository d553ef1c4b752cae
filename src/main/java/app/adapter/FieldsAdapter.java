/*
 * Renders a form described by server JSON rows as a RecyclerView and records each row's answer in
 * a parallel list of FormField objects. Each row's row_type decides whether it appears as a text
 * box, dropdown, checkbox group or radio group. Binding fills the row's FormField with its meta
 * key, type, numeric flag and required flag. It seeds the answer from what the user already
 * entered, or else from the row's "selected" entry. Listeners attached during binding keep the
 * answers current, and findFirstRequiredEmpty checks them and stores the failing index, which
 * later bindings use to paint that row's title red.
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

public class FieldsAdapter extends RecyclerView.Adapter<FieldsAdapter.FieldViewHolder> {


    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; any unrecognised row falls back to textType.
     */
    int textType = 12;
    int dropdownType = 14;
    int radioType = 15;
    int checkboxType = 16;

    Context context;
    /**
     * rows and fields are parallel by index: fields.get(i) holds the answer for rows.get(i), so
     * both lists must have the same length.
     */
    public List<JSONObject> rows;
    public List<FormField> fields = new ArrayList<>();

    /**
     * -2 means validation has not run, -1 means it ran and found nothing, and any other value is
     * the index of the row whose title is drawn red; the checkbox binding also reads -2 to decide
     * where its ticks come from.
     */
    int errorPosition = -2;
    /**
     * Starts every row with a fresh FormField, one per JSON row.
     */
    public FieldsAdapter(Context context, List<JSONObject> rows) {
        this.context = context;
        this.rows = rows;
        for (int i =0;i< rows.size();i++)
            fields.add(new FormField());
    }
    /**
     * Restores a form from answers kept elsewhere; list is expected to line up index for index
     * with rows, and errorPosition is carried over so the highlighted row stays red.
     */
    public FieldsAdapter(Context context,List<JSONObject> rows,List<FormField> list,int errorPosition) {
        this.context = context;
        this.rows = rows;
        this.fields = list;
        this.errorPosition = errorPosition;
    }
    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Called by LocaleFieldWatcher, which knows only its row position, not the FormField.
     */
    public void setValue(int position,String val){
        fields.get(position).value = val;
    }

    /**
     * Binds one row: the common title and metadata first, then the type-specific widgets. A value
     * already in the FormField wins over the server's "selected" entry, so user input survives
     * scrolling and rebinding. Any missing JSON key or bad cast throws into the catch at the end,
     * leaving the row partly bound.
     */
    @Override
    public void onBindViewHolder(FieldViewHolder holder, int position) {
        try {
            JSONObject obj = rows.get(position);
            String type = obj.get("row_type").toString();
            FormField field = fields.get(position);
            field.metaKey = obj.get("meta_key").toString();
            field.rowType = type;
            field.isNumeric = "";
            if (!obj.isNull("is_numeric"))
                field.isNumeric = obj.get("is_numeric").toString();
            holder.titleLabel.setText(obj.get("row_name").toString());
            if (errorPosition == position)
                holder.titleLabel.setTextColor(Color.RED);
            else
                holder.titleLabel.setTextColor(Color.BLACK);
            field.isForce = obj.get("is_force").toString();
            // The title text is reset on every bind, so required rows get " * " appended again
            // each time without it piling up.
            if(field.isForce.equalsIgnoreCase("yes"))
                holder.titleLabel.setText(holder.titleLabel.getText().toString()+" * ");
            if (getItemViewType(position) == dropdownType) {
                SpinnerViewHolder spinnerHolder = (SpinnerViewHolder) holder;
                // Ids are offset by 1024 from the row position so the spinner's id follows the row
                // it shows.
                spinnerHolder.spinner.setId(position + 1024);
                JSONArray list = obj.getJSONArray("row_values");
                // Blank entries in row_values are dropped, so indexes in rowData can differ from
                // those in list; for example ["", "Red", "Blue"] gives rowData ["Red", "Blue"].
                List<String> rowData = new ArrayList<String>();
                for (int i = 0; i < list.length(); i++) {
                    if (list.get(i).toString().trim().length() > 0)
                        rowData.add(list.get(i).toString());
                }
                CityNameAdapter adapter1 = new CityNameAdapter(context, R.layout.city_row, rowData);
                spinnerHolder.spinner.setAdapter(adapter1);
                spinnerHolder.spinner.setOnItemSelectedListener(new SpinnerSelectListener(this, field, spinnerHolder, obj));
                if (!obj.isNull("selected") || field.value.length()>0) {
                    int selectedPosition = 0;
                    String selected = "";
                    if(field.value.length()>0)
                        selected = field.value;
                    else
                        selected = obj.get("selected").toString().trim();
                    // The match is case-insensitive on trimmed text, and the hit is turned into a
                    // rowData index. With the example above and selected "blue", the match is at
                    // list index 2 and becomes spinner position 1. With no match the spinner stays
                    // at position 0 while field.value still takes the selected text.
                    for(int i =0;i<list.length();i++){
                        if(list.get(i).toString().trim().length()>0) {
                            if (selected.equalsIgnoreCase(list.get(i).toString().trim())) {
                                selectedPosition = rowData.indexOf(list.get(i).toString());
                                break;
                            }
                        }
                    }
                    spinnerHolder.spinner.setSelection(selectedPosition);
                    field.value = selected;
                } else {
                    // With no preset, the first option the spinner shows becomes the answer. An
                    // empty row_values throws here and lands in the outer catch.
                    if (field.value.length() == 0)
                        field.value = rowData.get(0);
                }
            } else if (getItemViewType(position) == checkboxType) {
                CheckBoxViewHolder checkBoxHolder = (CheckBoxViewHolder) holder;
                // Checkboxes are taken from child 1 of the layout on, so child 0 is left alone; j
                // counts the boxes actually used.
                int j = 1;
                JSONArray list = obj.getJSONArray("row_values");
                JSONArray jsonArray = null;
                if (!obj.isNull("selected"))
                    jsonArray = obj.getJSONArray("selected");
                for (int i = 0; i < list.length(); i++) {
                    if (list.get(i).toString().trim().length() > 0) {
                        CheckBox tmp = (CheckBox) checkBoxHolder.contentLayout.getChildAt(j);
                        // A reused box drops the last row's listener and tick before it is set.
                        tmp.setOnCheckedChangeListener(null);
                        tmp.setChecked(false);
                        tmp.setVisibility(View.VISIBLE);
                        tmp.setText(list.get(i).toString());
                        tmp.setId(position + i + 1024);
                        if (!obj.isNull("selected") || field.value.length()>0) {
                            JSONArray selectedArray = jsonArray;
                            // Before validation, a server "selected" array is the tick source.
                            // Once validation has run, or when the server gives none, the
                            // comma-separated field.value is used instead, falling back to the
                            // server array only when the value is empty.
                            if(errorPosition != -2 || selectedArray == null) {
                                if(field.value.length()>0){
                                    selectedArray = new JSONArray();
                                    for(String s :field.value.split(","))
                                        selectedArray.put(s);
                                }
                                else
                                    selectedArray = obj.getJSONArray("selected");
                            }

                            // Ticking here happens while the box has no listener, so
                            // CheckBoxListener does not see it; the label is merged into
                            // field.value by hand instead. For example, value "A" and a match on
                            // "B" give "A,B".
                            for (int k = 0; k < selectedArray.length(); k++)
                                if (list.get(i).toString().trim().equalsIgnoreCase(selectedArray.get(k).toString().trim())) {
                                    tmp.setChecked(true);
                                    // The label is stored, not the server's spelling of it, so a
                                    // rebind finds it and does not add it again.
                                    if(field.value.length()==0)
                                        field.value = tmp.getText().toString();
                                    else if (!ArrayUtils.contains(field.value.split(","), tmp.getText().toString()))
                                        field.value = StringUtils.join(ArrayUtils.add(field.value.split(","),tmp.getText().toString()),",");
                                }
                            // Blank items are then stripped, so a value such as "A,,B" is stored
                            // as "A,B".
                            String [] items = field.value.split(",");
                            List<String> chars = new ArrayList<>();
                            for (int u = 0 ; u < items.length;u++)
                                chars.add(items[u]);
                            Iterator<String> iterator = chars.iterator();
                            while (iterator.hasNext()) {
                                String s = iterator.next();
                                if(s.trim().length()==0 && s.trim().equalsIgnoreCase(""))
                                    iterator.remove();
                            }
                            field.value = StringUtils.join(chars,",");
                        }
                        // The listener goes on only after the tick state for this bind is final.
                        tmp.setOnCheckedChangeListener(new CheckBoxListener(this,field,tmp));
                        j++;
                    }
                }
                // rowLayout is looked up with the same id as contentLayout, so this hides leftover
                // boxes in that same layout which a row with more values may have made visible.
                for (int k = j; k < checkBoxHolder.contentLayout.getChildCount(); k++)
                    holder.rowLayout.getChildAt(k).setVisibility(View.GONE);
            } else if (getItemViewType(position) == radioType) {
                RadioViewHolder radioHolder = (RadioViewHolder) holder;
                // Radio buttons are the group's children from index 0, one per non-blank value.
                int j = 0;
                RadioChangeListener listener = null;
                JSONArray list = obj.getJSONArray("row_values");
                RadioGroup radioGroup = radioHolder.radioGroup;
                String selected = null;

                if(!obj.isNull("selected") || field.value.length()>0)
                {
                    if(field.value.length()>0)
                        selected = field.value;
                    else
                        selected = obj.get("selected").toString().trim();
                    field.value = selected;
                }
                listener = new RadioChangeListener(FieldsAdapter.this, holder, field);
                 radioGroup.setOnCheckedChangeListener(listener);

                for (int i = 0; i < list.length(); i++) {
                    if (list.get(i).toString().trim().length() > 0) {
                        RadioButton tmp = (RadioButton) radioGroup.getChildAt(j);
                        tmp.setVisibility(View.VISIBLE);
                        tmp.setText(list.get(i).toString().trim());
                        tmp.setId(i + position + 1024);
                        if (selected != null) {
                            if (list.get(i).toString().trim().equalsIgnoreCase(selected.trim())) {
                                // The old check is cleared with the listener detached, so only the
                                // new check reaches RadioChangeListener.
                                radioGroup.setOnCheckedChangeListener(null);
                                radioGroup.clearCheck();
                                radioGroup.setOnCheckedChangeListener(listener);
                                tmp.setChecked(true);
                            }
                        }
                        else if(j == 0) {
                                // With nothing selected, the first visible button is checked and
                                // its label stored as the answer.
                                radioGroup.setOnCheckedChangeListener(null);
                                radioGroup.clearCheck();
                                radioGroup.setOnCheckedChangeListener(listener);
                                tmp.setChecked(true);
                            field.value = tmp.getText().toString();
                        }
                        j++;
                    }
                }
                // Buttons beyond the row's values are hidden, as with checkboxes.
                for (int k = j; k < radioHolder.radioGroup.getChildCount(); k++)
                    radioHolder.radioGroup.getChildAt(k).setVisibility(View.GONE);
            } else {
                TextFieldViewHolder textHolder = (TextFieldViewHolder) holder;
                textHolder.editText.setId(position + 1024);
                // The watcher of the row this view showed before is removed first, so the text set
                // below is not written into that row's answer.
                textHolder.editText.removeTextChangedListener(textHolder.watcher);
                // The text is set before a new watcher is attached, so filling the box does not
                // itself write an answer.
                if (!obj.isNull("selected")|| field.value.length()>0) {
                    String selected = "";
                    if (field.value.length() > 0)
                        selected = field.value;
                    else
                        selected = obj.get("selected").toString().trim();
                    field.value = selected;
                    textHolder.editText.setText(selected.trim());
                } else
                    textHolder.editText.setText("");
                Locale locale ;
                // Numeric fields pick a locale for LocaleTextWatcher. With multi-language on, a
                // saved language other than "en" is used as given, and "en" gives English. An
                // empty saved language, or multi-language off, falls back to the DEFULT_LANG
                // resource, where "en" gives English and anything else gives "fa".
                if(field.isNumeric.equalsIgnoreCase("yes")){
                    AppPrefs prefs = AppPrefs.getInstance(context);
                    Locale loc = new Locale("fa");
                    if(prefs.getMultiLanguage().equalsIgnoreCase("true")){

                        if(!prefs.getLanguage().equalsIgnoreCase(""))
                            if(!prefs.getLanguage().equalsIgnoreCase("en"))
                                loc = new Locale(prefs.getLanguage());
                            else
                                loc = Locale.ENGLISH;
                            else if(!context.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en"))
                            loc = new Locale("fa");
                        else
                            loc = Locale.ENGLISH;
                    }

                    else if(!context.getResources().getString(R.string.DEFULT_LANG).equalsIgnoreCase("en"))
                            loc = new Locale("fa");
                        else
                            loc = Locale.ENGLISH;
                    locale = loc;
                    // The watcher is kept in the holder so the next bind can remove it; numeric
                    // watchers write through setValue by position, while plain ones are handed the
                    // FormField itself.
                    textHolder.editText.addTextChangedListener(textHolder.watcher = new LocaleFieldWatcher(position,textHolder.editText,locale ,0));
                }
                else
                    textHolder.editText.addTextChangedListener(textHolder.watcher = new FieldTextWatcher(this,field));

                if (getItemViewType(position) != textType) {
                    textHolder.editText.setLines(3);
                    textHolder.editText.setGravity(Gravity.TOP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches row_type case-insensitively; an unknown type, or a row whose row_type cannot be
     * read, is shown as a text box.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            JSONObject obj = rows.get(position);
            if (obj.get("row_type").toString().equalsIgnoreCase("textbox"))
                return textType;
            else if (obj.get("row_type").toString().equalsIgnoreCase("dropdown"))
                return dropdownType;
            else if (obj.get("row_type").toString().equalsIgnoreCase("checkbox"))
                return checkboxType;
            else if(obj.get("row_type").toString().equalsIgnoreCase("radio"))
                return radioType;
        }
        catch(Exception e){

        }
        return textType;
    }

    /**
     * Each view type inflates its own layout, so a recycled holder matches the kind of row it is
     * bound to; any other code gets the text-box layout.
     */
    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == radioType)
            return new RadioViewHolder(LayoutInflater.from(context).inflate(R.layout.fields_get_radio,viewGroup,false));
        else if(viewType == checkboxType)
           return new CheckBoxViewHolder(LayoutInflater.from(context).inflate(R.layout.fields_get_chechbox,viewGroup,false));
        else if(viewType == textType)
            return new TextFieldViewHolder(LayoutInflater.from(context).inflate(R.layout.fields_text_box,viewGroup,false));
        else if(viewType == dropdownType)
            return new SpinnerViewHolder(LayoutInflater.from(context).inflate(R.layout.fields_get_spinner,viewGroup,false));
        else
            return new TextFieldViewHolder(LayoutInflater.from(context).inflate(R.layout.fields_text_box,viewGroup,false));

    }

    /**
     * Every layout used here must contain linearMain and title_tv, which this base holder looks up
     * for all row kinds.
     */
    public class FieldViewHolder extends RecyclerView.ViewHolder{
        LinearLayout rowLayout;
        TextView titleLabel;
        public FieldViewHolder(View itemView) {
            super(itemView);
            rowLayout = (LinearLayout)itemView.findViewById(R.id.linearMain);
            titleLabel = (TextView)itemView.findViewById(R.id.title_tv);
        }
    }

    public class RadioViewHolder extends FieldViewHolder{
        LinearLayout contentLayout;
        RadioGroup radioGroup;
        public RadioViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.linearMain);
            radioGroup = (RadioGroup)itemView.findViewById(R.id.radioGroup);

        }
    }

    public class CheckBoxViewHolder extends FieldViewHolder{
        LinearLayout contentLayout;
        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.linearMain);
        }
    }
    public class TextFieldViewHolder extends FieldViewHolder{
        LinearLayout contentLayout;
        EditText editText;
        TextView titleView;
        /**
         * The watcher currently attached to editText, removed at the start of the next bind.
         */
        TextWatcher watcher;
        public TextFieldViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.linearMain);
            titleView = (TextView)itemView.findViewById(R.id.title_tv);
            editText = (EditText)itemView.findViewById(R.id.edit_text);
        }
    }

    public class SpinnerViewHolder extends FieldViewHolder{
        LinearLayout contentLayout;
        TextView titleView;
        Spinner spinner;
        public SpinnerViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.linearMain);
            titleView = (TextView)itemView.findViewById(R.id.title_tv);
            spinner = (Spinner)itemView.findViewById(R.id.spinner);
        }
    }

    public List<FormField> getFields(){
        return fields;
    }
    // Returns the first required field without a value, or -1; that row's title is drawn in red.
    public int findFirstRequiredEmpty(){
        // Resetting to -1 first records that validation has run even when nothing fails, which
        // switches checkbox binding over to field.value.
        errorPosition = -1;
        for(int i = 0;i< fields.size();i++){
            FormField field = fields.get(i);
            if(field.isForce.equalsIgnoreCase("yes") && field.value.length() == 0){
                errorPosition = i;
                break;
            }
        }
        return errorPosition;
    }



    /**
     * Numeric watcher tied to a row position rather than a FormField; the bind passes 0 for
     * digitsAfterZero.
     */
    public class LocaleFieldWatcher extends LocaleTextWatcher{
        int position ;
        public LocaleFieldWatcher(int position,EditText editText, Locale locale, int digitsAfterZero) {
            super(editText, locale, digitsAfterZero);
        this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The base class handles the change first, and then the text is read back from the
            // view, so the stored answer is whatever the view holds afterwards.
            super.afterTextChanged(s);
            String val = editText.getText().toString();
            setValue(position,val);
        }
    }
}
