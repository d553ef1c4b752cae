package app.ui;

import com.paginate.Paginate;

/**
 * Scrolling near the end asks for the next premium page. An empty page unbinds the paginator.
 */
class PremiumPaginatorCallback implements Paginate.Callbacks {

    final PremiumFragment fragment;

    PremiumPaginatorCallback(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.fetchPage(fragment.page + 1);
    }

    @Override
    public boolean isLoading() {
        return fragment.isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return false;
    }
}
