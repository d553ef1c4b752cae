/*
 * Animation start callback that makes the toolbar's search card visible the moment its slide-in
 * begins, so the card shows while it animates. It reaches the toolbar through the
 * SearchToggleListener that created it.
 */
package com.sytelor.app.charsoogh.activity;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

import ir.divarejahan.app.android.R;

class FinalSearchCardShowCallback implements YoYo.AnimatorCallback {
    final SearchToggleListener parent;

    FinalSearchCardShowCallback(SearchToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Animator animator) {
        parent.host.toolbarView.findViewById(R.id.card_search).setVisibility(View.VISIBLE);
    }
}
