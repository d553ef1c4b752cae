package com.sytelor.app.charsoogh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.sytelor.app.charsoogh.utils.General;

import ir.divarejahan.app.android.R;

/**
 * Shows one blog post; with no slug the server answers with the newest post first.
 */
public class ActivitySingleBlog extends BaseToolbarActivity {
    TextView descriptionText, titleText, visitsText;
    ImageView blogImage;
    View shareButton;
    String headerTitle = "", slug = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_blog);

        descriptionText = findViewById(R.id.blog_desc);
        titleText = findViewById(R.id.blog_title_tv);
        visitsText = findViewById(R.id.blog_visits_tv);
        blogImage = findViewById(R.id.blog_image);
        shareButton = findViewById(R.id.blog_share);

        setupToolbar(this, headerTitle, getString(R.string.full_text));
        hideSearchIcon();
        loadBlog();
    }

    final void loadBlog() {
        showLoading();
        Request<String> request = new BlogRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new BlogResponseListener(this), new BlogErrorListener(this));
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
