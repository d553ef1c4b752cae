/*
 * One-shot layout listener that copies the toolbar's measured height onto the inv_tool spacer
 * view, so the spacer matches the toolbar once layout has run.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ir.divarejahan.app.android.R;

class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseToolbarActivity owner;

    LayoutHeightListener(BaseToolbarActivity activity) {
        owner = activity;
    }

    @Override
    public void onGlobalLayout() {
        View invView = owner.findViewById(R.id.inv_tool);
        ViewGroup.LayoutParams invParam = invView.getLayoutParams();
        // The toolbar's height is only known after a layout pass; reading it earlier gives 0.
        invParam.height = owner.toolbarView.getHeight(); //height is ready
        invView.setLayoutParams(invParam);
        // Unregistering after the first call stops later layout passes from resizing again.
        owner.toolbarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
