package app.ui;

import com.baoyz.widget.PullRefreshLayout;

/**
 * Pull to refresh reloads page 1.
 */
class RefreshListener implements PullRefreshLayout.OnRefreshListener {

    final HomeFragment fragment;

    RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh(1);
    }
}
