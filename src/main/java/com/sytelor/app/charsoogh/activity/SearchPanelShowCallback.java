/*
 * Start callback for the slide-in set up by SearchPanelToggleListener. It makes the search card
 * visible when the animation begins, because closing search had set it to GONE. owner.owner is the
 * toolbar activity.
 */
package com.sytelor.app.charsoogh.activity;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

import ir.divarejahan.app.android.R;

class SearchPanelShowCallback implements YoYo.AnimatorCallback {
    final SearchPanelToggleListener owner;
    SearchPanelShowCallback(SearchPanelToggleListener listener) {
        owner = listener;
    }
    @Override
    public void call(Animator animator) {
        owner.owner.toolbarView.findViewById(R.id.card_search).setVisibility(View.VISIBLE);
    }
}
