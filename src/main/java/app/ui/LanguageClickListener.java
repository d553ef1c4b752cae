/*
 * Opens a language picker dialog: the languages object from AppPrefs becomes a list of [code,
 * native name] pairs shown by a LanguageAdapter, which also receives the dialog and the "settings"
 * tag. If reading the languages throws, a single "fa" entry is used instead.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytelor.app.charsoogh.utils.AppPrefs;

import app.adapter.LanguageAdapter;

import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class LanguageClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final AppPrefs prefs;

    LanguageClickListener(ProfileFragment fragment, AppPrefs prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        JSONObject json = new JSONObject();
        // json starts as an empty object so the fallback put has an object to write into when
        // getLanguages throws.
        try {
            json = prefs.getLanguages();
        } catch (Exception ex) {
            try {
                json.put("fa", new JSONObject().put("native_name", "فارسی"));
            } catch (Exception ignore) {

            }
        }

        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.setContentView(R.layout.dialog_language);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerLang);
        String lang;
        String lang_name;
        List<String[]> langList = new ArrayList<>();
        Iterator iterator = json.keys();
        // next() runs before hasNext(); with no keys it throws, the catch absorbs it and the list
        // stays empty. Entries whose value is not an object or that lack native_name are skipped
        // the same way.
        do {
            try {
                lang = iterator.next().toString();
                JSONObject jsonObject = json.getJSONObject(lang);
                lang_name = jsonObject.get("native_name").toString();
                langList.add(new String[]{lang, lang_name});
            } catch (Exception ex) {

            }
        } while (iterator.hasNext());

        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new LanguageAdapter(fragment.getActivity(), langList, dialog, "settings"));

        // A transparent window background leaves only the layout's own drawing visible around the
        // dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
