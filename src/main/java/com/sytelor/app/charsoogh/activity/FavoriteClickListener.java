/*
 * Toggles the bookmark state of the post shown on SinglePage. It asks whether the post id is
 * already stored, then removes or adds it through settings. It swaps the icon between empty and
 * filled and shows a matching toast.
 */
package com.sytelor.app.charsoogh.activity;

import android.view.View;
import android.widget.Toast;

import ir.divarejahan.app.android.R;

import org.json.JSONException;

class FavoriteClickListener implements View.OnClickListener {

    final SinglePage singlePage;

    FavoriteClickListener(SinglePage page) {
        singlePage = page;
    }

    @Override
    public void onClick(View view) {
        try {
            // isBookmarked and the settings calls can throw JSONException, which is only logged.
            // If removeFavorite throws, the icon keeps its old state.
            if (singlePage.isBookmarked(singlePage.postId)) {
                singlePage.settings.removeFavorite(singlePage.postId);
                singlePage.bookmarkImage.setImageResource(R.drawable.bookmark_empty_ic);
                Toast.makeText(singlePage, singlePage.getString(R.string.remove_from_favorite), Toast.LENGTH_SHORT).show();
            } else {
                singlePage.settings.addBookmark(singlePage.postId);
                Toast.makeText(singlePage, singlePage.getString(R.string.added_to_favorite), Toast.LENGTH_SHORT).show();
                singlePage.bookmarkImage.setImageResource(R.drawable.bookmark_filled_ic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
