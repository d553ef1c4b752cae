package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keyboard search action of the default toolbar's search field; opens SearchActivity with the "term" extra.
 */
class FinalSearchEditorActionListener implements TextView.OnEditorActionListener {
    final BaseToolbarActivity host;
    final EditText searchText;

    FinalSearchEditorActionListener(BaseToolbarActivity host, EditText searchText) {
        this.host = host;
        this.searchText = searchText;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        Intent intent = new Intent(host, SearchActivity.class);
        intent.putExtra("term", searchText.getText().toString());
        host.startActivity(intent);
        return true;
    }
}
