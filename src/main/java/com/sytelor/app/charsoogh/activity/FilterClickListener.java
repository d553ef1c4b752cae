package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the filter screen with the current term and category; its result comes back to
 * SearchActivity.onActivityResult.
 */
class FilterClickListener implements View.OnClickListener {

    final SearchActivity activity;

    FilterClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SortActivity.class);
        intent.putExtra("search_item", activity.term);
        intent.putExtra("category", activity.filters.getString("category", ""));
        activity.startActivityForResult(intent, SearchActivity.SORT_REQUEST);
    }
}
