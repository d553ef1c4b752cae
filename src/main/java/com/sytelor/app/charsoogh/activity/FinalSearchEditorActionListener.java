package com.sytelor.app.charsoogh.activity;

import android.widget.EditText;

/**
 * Keyboard search action of the default toolbar's search field: the same as the material toolbar's.
 */
class FinalSearchEditorActionListener extends SearchEditorActionListener {

    FinalSearchEditorActionListener(BaseToolbarActivity host, EditText searchText) {
        super(host, searchText);
    }
}
