package com.sytelor.app.charsoogh.activity;

import android.widget.EditText;

/**
 * Keyboard search action of the sharp toolbar's search field: the same as the material toolbar's.
 */
class SharpSearchEditorActionListener extends SearchEditorActionListener {

    SharpSearchEditorActionListener(BaseToolbarActivity host, EditText searchText) {
        super(host, searchText);
    }
}
