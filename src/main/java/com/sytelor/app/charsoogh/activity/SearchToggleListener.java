/*
 * Opens and closes the toolbar search card on the host activity, and the host's searchOpen flag
 * carries the open or closed state between clicks. Opening slides the card in, swaps the icon for
 * a close icon and hooks the submit button to SearchSubmitListener. Closing hides the card at once
 * and restores the search icon.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.divarejahan.app.android.R;

class SearchToggleListener implements View.OnClickListener {
    final BaseToolbarActivity host;

    SearchToggleListener(BaseToolbarActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ImageView searchIcon = (ImageView) host.toolbarView.findViewById(R.id.search_iv);

        if (!host.searchOpen) {
            host.searchOpen = true;
            // The animation plays once, and FinalSearchCardShowCallback makes the card visible
            // when it starts.
            YoYo.with(Techniques.SlideInDown).repeat(0).duration(300).onStart(
                    new FinalSearchCardShowCallback(this)).playOn(
                    host.findViewById(R.id.card_search));
            searchIcon.setImageResource(R.drawable.ic_close2);
            // A fresh submit listener is set on every open and replaces the one set before.
            host.toolbarView.findViewById(R.id.goForSearch).setOnClickListener(new SearchSubmitListener(this));
        } else {
            // Closing skips the animation and hides the card immediately.
            host.toolbarView.findViewById(R.id.card_search).setVisibility(View.GONE);
            host.searchOpen = false;
            searchIcon.setImageResource(R.drawable.search_ic);
        }
    }
}
