/*
 * Search button handler wired up when SearchToggleClickListener opens the card. It reads the
 * search_edt text and starts SearchActivity with that text in the "term" extra.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.divarejahan.app.android.R;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchToggleClickListener owner;

    SearchSubmitClickListener(SearchToggleClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View view) {
        EditText searchTerm = (EditText) owner.owner.toolbarView.findViewById(R.id.search_edt);
        Intent intent = new Intent(owner.owner, SearchActivity.class);
        // The text is passed as typed, so an empty field still starts the search.
        intent.putExtra("term", searchTerm.getText().toString());
        owner.owner.startActivity(intent);
    }
}
