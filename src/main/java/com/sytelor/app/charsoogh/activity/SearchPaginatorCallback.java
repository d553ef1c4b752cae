package com.sytelor.app.charsoogh.activity;

import com.paginate.Paginate;

class SearchPaginatorCallback implements Paginate.Callbacks {

    final SearchActivity activity;

    SearchPaginatorCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.page + 1);
    }

    @Override
    public boolean isLoading() {
        return activity.isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return activity.allLoaded;
    }
}
