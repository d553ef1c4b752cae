/*
 * Loads the signed-in user's favorites each time the fragment comes back to the foreground, and
 * switches the screen between loading, error-with-retry and empty states. Android calls
 * onCreateView, then onActivityCreated, then onResume, so the views and prefs are set before
 * onResume calls fetchFavorites. fetchFavorites either queues a Volley POST that carries this
 * fragment and its success and error listeners, or shows the empty view when no user id is stored.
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
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

public class FavoriteFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout errorLayout, loadingLayout;
    CardView retryCard;
    View emptyView;
    AppPrefs prefs;
    ProgressBar progressBar;

    /**
     * Reads prefs, so it must run after onActivityCreated. Any exception, such as a null prefs or
     * view, is swallowed and the screen is left as it was.
     */
    final void fetchFavorites() {
        try {
            // Favorites are only requested for a signed-in user
            if (prefs.getUserId().length() > 0) {
                showLoading();
                // Caching is turned off so that each resume asks the server again instead of
                // reusing an earlier response.
                Request<String> request = new FavoritesRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new FavoritesSuccessListener(this), new FavoritesErrorListener(this));
                request.setShouldCache(false);
                General.getInstance().addToRequestQueue(request);
            } else {
                // With no stored user id, no request is made and the list is replaced by the empty
                // view.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the loading panel for the error panel and binds the retry card to the given action.
     * The primary colour is stored without "#", so for example "3F51B5" becomes "#3F51B5". A
     * malformed value makes parseColor throw, and the catch then leaves the click listener unset.
     */
    public void showRetry(Runnable runnable) {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            retryCard.setCardBackgroundColor(Color.parseColor("#" + prefs.getPrimaryColor()));
            retryCard.setOnClickListener(new FavoriteRetryListener(this,runnable));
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

    /**
     * Per-view tint lists exist only from Lollipop on, so older devices keep the default progress
     * colour. The error panel is hidden first so that only one status panel shows.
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
        // prefs is created here and not in onCreate, so any method that reads it before this point
        // hits the empty catch.
        prefs = new AppPrefs(getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_main);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_ll);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
        retryCard = (CardView) view.findViewById(R.id.retry);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.ll_no_item);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchFavorites();
    }

}
