/*
 * Shows a paged list of premium ads fetched from the server, with loading, error-with-retry and
 * empty states. Every page, the first included, is a Volley POST that carries the page number and
 * passes it to its success and error listeners. The loading panel is shown only for page 1.
 * setupList rebuilds the adapter and the paginator from feedArray, so feedArray has to be filled
 * before it runs. Android creates the views in onCreateView before onActivityCreated sets prefs
 * and requests page 1.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.paginate.Paginate;
import com.paginate.recycler.RecyclerPaginate;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.General;

import app.adapter.AdListAdapter;
import ir.divarejahan.app.android.R;

import org.json.JSONArray;

public class PremiumFragment extends Fragment {

    RecyclerView recyclerView;
    Paginate paginator;
    public AdListAdapter premiumAdapter;
    int page = 1;
    /**
     * Set to true each time a request is queued. The request and listener classes share it through
     * this fragment.
     */
    boolean isLoading = false;
    public JSONArray feedArray;
    LinearLayout errorLayout, loadingLayout;
    CardView retryCard;
    boolean isRefreshing = false;
    AppPrefs prefs;
    View emptyView;

    /**
     * Any old adapter is detached first, so a rebuild, for example after a refresh, replaces the
     * list instead of sitting on stale rows.
     */
    final void setupList() {
        PremiumPaginatorCallback callbacks = new PremiumPaginatorCallback(this);
        RecyclerView rv = recyclerView;
        if (rv.getAdapter() != null) {
            rv.setAdapter(null);
        }

        premiumAdapter = new AdListAdapter(getActivity(), feedArray);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(premiumAdapter);

        // Pagination: loading threshold of 1 item, with a loading row
        RecyclerPaginate.Builder pBuilder = Paginate.with(rv, callbacks);
        // A threshold of 1 means the next page is requested only when the user reaches the last
        // item. A loading row is added while it waits.
        pBuilder.setLoadingTriggerThreshold(1);
        pBuilder.addLoadingListItem(true);
        paginator = pBuilder.build();

        // An empty feedArray unbinds the paginator so no further pages are asked for, and swaps
        // the list for the empty view. Otherwise the list is shown again in case an earlier empty
        // result had hidden it.
        if (feedArray.length() == 0) {
            paginator.unbind();
            if (premiumAdapter.getItemCount() == 0) {
                rv.setVisibility(View.GONE);
            }
            rv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Later pages show no full-screen loading panel, because the paginator's loading row covers
     * them.
     */
    public void fetchPage(int p) {
        if (p == 1) {
            showLoading();
        }
        isLoading = true;
        // The page number goes to both listeners, so each can tell a first load from an appended
        // page.
        Request<String> request = new PremiumRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new PremiumSuccessListener(this, p), new PremiumErrorListener(this, p), p);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);

    }

    /**
     * Binds the retry card to the given action and colours it with the primary colour prefixed by
     * "#". A malformed colour throws in parseColor, and the catch then leaves the click listener
     * unset.
     */
    public void showRetry(Runnable runnable) {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            retryCard.setCardBackgroundColor(Color.parseColor("#" + prefs.getPrimaryColor()));
            retryCard.setOnClickListener(new PremiumRetryListener(this, runnable));
        } catch (Exception e) {
        }
    }

    public void hideStatus() {
        try {
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
    ProgressBar progressBar;
    /**
     * The tint setters exist only from Lollipop on, so older devices keep the default progress
     * colour.
     */
    public void showLoading() {
        try {
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + prefs.getPrimaryColor())));
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#" + prefs.getPrimaryColor())));
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = new AppPrefs(getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The first request goes out here, after prefs exists, because showLoading reads prefs for
        // its colour.
        fetchPage(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.premium_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_main);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_ll);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        retryCard = (CardView) view.findViewById(R.id.retry);
        emptyView = view.findViewById(R.id.ll_no_item);
        return view;
    }
}
