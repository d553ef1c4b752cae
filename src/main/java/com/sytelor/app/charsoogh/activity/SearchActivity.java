/*
 * Search results screen. onCreate seeds the filters from the intent and loads page 1. loadPage
 * posts a search request whose results and error listeners both carry the page number. showResults
 * installs a fresh adapter and binds a paginator through SearchPaginatorCallback. A filter screen
 * result resets the term and filters and reloads from page 1.
 */
package com.sytelor.app.charsoogh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.paginate.Paginate;

import app.adapter.AdListAdapter;

import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

import org.json.JSONArray;

/**
 * Ads matching "term" and the filters, at first the "category" extra (titled "catName").
 * SortActivity's result replaces the filters, its "search_item" the term.
 */
public class SearchActivity extends BaseToolbarActivity {

    /**
     * Request code a filter result must return with to be handled in onActivityResult.
     */
    static final int SORT_REQUEST = 1;

    RecyclerView resultsRecycler;
    View emptyView;
    AdListAdapter resultsAdapter;
    Paginate paginator;
    String term;
    Bundle filters;
    /**
     * Reset to 1 by showResults whenever a first page is shown.
     */
    int page = 1;
    /**
     * Set to true by loadPage before each request is queued.
     */
    boolean isLoading = false;
    /**
     * True when a first page came back empty. The same check switches the screen to the empty
     * view.
     */
    boolean allLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        resultsRecycler = findViewById(R.id.recycler_main);
        emptyView = findViewById(R.id.ll_no_item);
        filters = new Bundle();
        if (getIntent().hasExtra("category")) {
            filters.putString("category", getIntent().getStringExtra("category"));
        }
        // A missing term becomes an empty string, so the toolbar title falls back to the catName
        // extra.
        term = getIntent().hasExtra("term") ? getIntent().getStringExtra("term") : "";
        setupToolbar(this, term.length() > 0 ? term : getIntent().getStringExtra("catName"), "");
        findViewById(R.id.filter_btn).setOnClickListener(new FilterClickListener(this));
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first load uses only the category filter, if the intent carried one.
        loadPage(1);
    }

    /**
     * Page 1 shows the loading panel and replaces the list; later pages are appended.
     */
    final void loadPage(int p) {
        if (p == 1) {
            showLoading();
        }
        isLoading = true;
        // Both listeners receive p, so success and failure are handled for that specific page.
        Request<String> request = new SearchRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new SearchResultsListener(this, p), new SearchErrorListener(this, p), p);
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    final void showResults(JSONArray results) {
        // Unbinding the old paginator keeps it from triggering loads on the list once the adapter
        // is replaced.
        if (paginator != null) {
            paginator.unbind();
        }
        page = 1;
        // An empty first page marks everything as loaded. For example, a search with no hits shows
        // the empty view and hides the list.
        allLoaded = results.length() == 0;
        resultsAdapter = new AdListAdapter(this, results);
        resultsRecycler.setAdapter(resultsAdapter);
        // A threshold of 2 requests the next page when the list scrolls within two items of its
        // end, and a loading row is shown at the bottom meanwhile.
        paginator = Paginate.with(resultsRecycler, new SearchPaginatorCallback(this)).setLoadingTriggerThreshold(2).addLoadingListItem(true).build();
        emptyView.setVisibility(allLoaded ? View.VISIBLE : View.GONE);
        resultsRecycler.setVisibility(allLoaded ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SORT_REQUEST && resultCode == RESULT_OK && data != null) {
            // The result extras become the whole filter set and replace the previous filters,
            // including the initial category unless the result carries it again.
            filters = data.getExtras() != null ? data.getExtras() : new Bundle();
            // The term travels in the same bundle. Removing it keeps it out of the filters while
            // it becomes the new search term.
            if (filters.containsKey("search_item")) {
                term = filters.getString("search_item");
                filters.remove("search_item");
            }
            // Reloads from the first page with the new term and filters.
            loadPage(1);
        }
    }
}
