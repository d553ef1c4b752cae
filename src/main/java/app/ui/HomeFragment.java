/*
 * Builds the home feed from a cached JSON feed plus slider items kept in prefs, then adds paging
 * and pull-to-refresh on top of it. onActivityCreated first fills the list from the cache,
 * attaches a RefreshListener, and then calls fetchPage(1). Page 1 never touches the network: it
 * re-reads the cached "feed" array into feedArray and rebuilds the adapter with a paginator
 * through setupFeed. Later pages and refreshes are Volley POST requests that carry this fragment
 * and the page number. isPaging is set to true before each request is queued.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baoyz.widget.PullRefreshLayout;
import com.android.volley.Request;
import com.paginate.Paginate;
import com.paginate.recycler.RecyclerPaginate;
import com.sytelor.app.charsoogh.utils.AppPrefs;
import com.sytelor.app.charsoogh.utils.General;
import com.sytelor.app.charsoogh.utils.RecyclerTouch;

import app.adapter.HomeAdapter;
import app.model.AdItem;
import ir.divarejahan.app.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    RecyclerTouch recyclerView;
    RecyclerTouch secondaryRecycler;
    Paginate paginator;
    PullRefreshLayout refreshLayout;
    public HomeAdapter homeAdapter;
    /**
     * feedArray holds the data the adapter was built from in setupFeed. The page, paging and
     * refresh fields are shared with the listener and callback classes that take this fragment.
     */
    boolean isReady = false;
    AppPrefs prefs;
    int page = 1;
    public JSONArray feedArray;
    boolean isPaging = false;
    LinearLayout parentLayout;
    boolean isRefreshing = false;
    private View emptyView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = new AppPrefs(getActivity());
        // Show the cached feed first, then load the first page
        String feedJson = prefs.getFeedJson();
        JSONObject feedJsonObject;
        try {
            feedJsonObject = new JSONObject(feedJson);
            JSONArray adArray = feedJsonObject.getJSONArray("feed");
            List<AdItem> sliderItems = new ArrayList<>();
            // Slider parsing has its own catch, so bad slider JSON never stops the feed from
            // showing. Any items added before the failure are kept.
            try {
                JSONArray sliderJson = new JSONArray(prefs.getSliderJson());
                for (int i = 0; i < sliderJson.length(); i++) {
                    JSONObject object = sliderJson.getJSONObject(i);
                    String imgLink = object.get("image").toString();
                    // Both an empty link and the text "false", in any letter case, mean the entry
                    // has no image and is left out of the slider.
                    if (!imgLink.equalsIgnoreCase("") && !imgLink.equalsIgnoreCase("false")) {
                        sliderItems.add(new AdItem(object.get("image").toString(), object.get("link").toString()));
                    }
                }
            } catch (Exception e) {
            }
            // An empty cached feed shows the empty view instead of an empty list.
            if (adArray.length() > 0) {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                HomeAdapter homeAdapter = new HomeAdapter(getActivity(), adArray, sliderItems);
                recyclerView.setAdapter(homeAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        fetchPage(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_fragment, container, false);

        recyclerView = (RecyclerTouch) view.findViewById(R.id.recycler_main);
        secondaryRecycler = (RecyclerTouch) view.findViewById(R.id.recycler_main);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        emptyView = view.findViewById(R.id.ll_no_item);
        parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);

        return view;
    }

    /**
     * Reads feedArray, so fetchPage must fill it before calling here. Each call builds a new
     * adapter and a new paginator on the same RecyclerTouch.
     */
    private void setupFeed() {

        HomePaginatorCallback callbacks = new HomePaginatorCallback(this);

        RecyclerTouch rv = recyclerView;
        List<AdItem> sliderItems = new ArrayList<>();
        try {
            JSONArray sliderJson = new JSONArray(prefs.getSliderJson());
            for (int i=0;i<sliderJson.length();i++) {
                JSONObject object = sliderJson.getJSONObject(i);
                String imgLink = object.get("image").toString();
                if (!imgLink.equalsIgnoreCase("") && !imgLink.equalsIgnoreCase("false")) {
                    sliderItems.add(new AdItem(object.get("image").toString(), object.get("link").toString()));
                }
            }
        } catch (Exception e) {
        }
        homeAdapter = new HomeAdapter(getActivity(), feedArray, sliderItems);
        // Stable ids let the RecyclerView keep track of rows across adapter updates. This only
        // works if the adapter returns a fixed id for each item.
        homeAdapter.setHasStableIds(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(homeAdapter);

        // Pagination: loading threshold of 5 items, with a loading row
        RecyclerPaginate.Builder pBuilder = Paginate.with(rv, callbacks);
        // The paginator asks the callbacks for more rows once the user scrolls to within 5 items
        // of the end, and shows a loading row at the bottom while it waits.
        pBuilder.setLoadingTriggerThreshold(5);
        pBuilder.addLoadingListItem(true);
        paginator = pBuilder.build();

        // With no cached items, the paginator is unbound so that scrolling never asks for page 2,
        // and the list is hidden.
        if (feedArray.length() == 0) {
            paginator.unbind();
            if (homeAdapter.getItemCount() == 0) {
                rv.setVisibility(View.GONE);
            }
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * For p == 1, a missing prefs value or bad JSON is swallowed, so feedArray and the adapter
     * stay as they were. Any p other than 1 goes to the network with that page number.
     */
    public void fetchPage(int p) {
        if (p == 1) {
            try {
                AppPrefs prefs = new AppPrefs(getActivity());
                String feedJson = prefs.getFeedJson();
                JSONObject feedJsonObject = new JSONObject(feedJson);
                feedArray = feedJsonObject.getJSONArray("feed");
                setupFeed();
            } catch (Exception e) {
            }
        } else {
            isPaging = true;
            Request<String> request = new PageRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new PageSuccessListener(this), new PageErrorListener(this), p);
            request.setShouldCache(false);
            General.getInstance().addToRequestQueue(request);
        }

    }

    /**
     * Shows the pull-to-refresh spinner straight away, before the request is queued, and marks the
     * fragment as paging. The refresh listeners get the page to request through p.
     */
    void refresh(int p) {
        isPaging = true;
        refreshLayout.setRefreshing(true);
        Request<String> request = new RefreshRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new RefreshSuccessListener(this), new RefreshErrorListener(this), p);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

}
