package app.ui;

import com.paginate.Paginate;

/**
 * Page 1 is the cached feed; scrolling near the end asks for the next page. An empty page
 * unbinds the paginator.
 */
class HomePaginatorCallback implements Paginate.Callbacks {

    final HomeFragment fragment;

    HomePaginatorCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.fetchPage(fragment.page);
    }

    @Override
    public boolean isLoading() {
        return fragment.isPaging;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return false;
    }
}
