/*
 * Toggles the toolbar search card using the activity's searchOpen flag. Opening sets the flag,
 * slides the card down over 300 ms (making it visible at the start), switches the icon to close
 * and wires the submit button. Closing hides the card at once, clears the flag and restores the
 * search icon.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.divarejahan.app.android.R;

class SearchPanelToggleListener implements View.OnClickListener {
    final BaseToolbarActivity owner;

    SearchPanelToggleListener(BaseToolbarActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        ImageView searchImg = (ImageView) owner.toolbarView.findViewById(R.id.search_iv);
        // The flag lives on the activity, so any handler that updates it sees the state left by
        // the others.
        if (!owner.searchOpen) {
            owner.searchOpen = true;
            YoYo.with(Techniques.SlideInDown)
                    .repeat(0)
                    .duration(300)
                    .onStart(new SearchPanelShowCallback(this))
                    .playOn(owner.findViewById(R.id.card_search));
            searchImg.setImageResource(R.drawable.ic_close2);
            // A new submit listener is attached on every open, replacing the one before.
            owner.toolbarView.findViewById(R.id.goForSearch).setOnClickListener(new SearchPanelSubmitListener(this));
        } else {
            owner.toolbarView.findViewById(R.id.card_search).setVisibility(View.GONE);
            owner.searchOpen = false;
            searchImg.setImageResource(R.drawable.search_ic);
        }
    }
}
