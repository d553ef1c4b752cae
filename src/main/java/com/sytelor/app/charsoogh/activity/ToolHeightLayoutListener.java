/*
 * After the layout pass has measured the toolbar, sets the inv_tool view to the toolbar's height,
 * then unregisters itself so the resize runs once.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ir.divarejahan.app.android.R;

class ToolHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseToolbarActivity host;

    ToolHeightLayoutListener(BaseToolbarActivity host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        View view = host.findViewById(R.id.inv_tool);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is read inside the layout callback because getHeight returns 0 until the view
        // has been laid out.
        layoutParams.height = host.toolbarView.getHeight();
        view.setLayoutParams(layoutParams);
        // Without this removal, every later layout pass would run the resize again.
        host.toolbarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
