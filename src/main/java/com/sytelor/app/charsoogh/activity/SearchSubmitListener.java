/*
 * Starts SearchActivity with the text typed in the toolbar search field passed as the "term"
 * extra. It reaches the host activity and its toolbar through the SearchToggleListener that
 * registered it.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.divarejahan.app.android.R;

class SearchSubmitListener implements View.OnClickListener {
    final SearchToggleListener parent;

    SearchSubmitListener(SearchToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        EditText searchEdt = (EditText) parent.host.toolbarView.findViewById(R.id.search_edt);
        Intent intent = new Intent(parent.host, SearchActivity.class);
        // The text is sent as typed, so an empty field still starts a search with an empty term.
        intent.putExtra("term", searchEdt.getText().toString());
        parent.host.startActivity(intent);
    }
}
