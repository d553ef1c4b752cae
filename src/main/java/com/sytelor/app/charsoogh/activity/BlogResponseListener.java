/*
 * Handles the server reply for one blog post. It parses a JSON array, takes its first object, and
 * fills the ActivitySingleBlog's description, title, slug, image and visit count. The description
 * is rendered as HTML, with images loaded through HtmlImageGetter and tappable links. After the
 * views and slug are set, it attaches BlogShareClickListener, which reads them back when sharing.
 * A failure in the main block replaces the content with an error view whose retry goes through
 * BlogRetryListener.
 */
package com.sytelor.app.charsoogh.activity;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import ir.divarejahan.app.android.R;

import com.sytelor.app.charsoogh.utils.HtmlImageGetter;

import org.json.JSONArray;
import org.json.JSONObject;

class BlogResponseListener implements Response.Listener<String> {

    final ActivitySingleBlog blog;

    BlogResponseListener(ActivitySingleBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onResponse(String response) {
        blog.hideStatusViews();

        // Declared outside the try so the visit block can read it. It is non-null there because
        // the first block returns on any exception.
        JSONObject blogObject = null;
        try {
            JSONArray posts = new JSONArray(response);
            // An empty array or any missing key throws, which ends in the error view.
            blogObject = posts.getJSONObject(0);

            String modifiedHtml = blogObject.get("desc").toString();
            // Html.fromHtml does not keep plain line breaks, so newlines become <br />. Carriage
            // returns are dropped so that "\r\n" yields one break, not two.
            modifiedHtml = modifiedHtml.replace("\n", "<br />");
            modifiedHtml = modifiedHtml.replace("\r", "");
            blog.descriptionText.setText(Html.fromHtml(modifiedHtml, new HtmlImageGetter((TextView) blog.findViewById(R.id.blog_desc), blog), null));
            blog.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

            blog.titleText.setText(blogObject.get("title").toString());

            // The toolbar takes the post title only when no header title was passed in, so
            // titleText must already be set.
            if (blog.headerTitle.equalsIgnoreCase("")) {
                blog.setupToolbar(blog, blog.titleText.getText().toString(), blog.getString(R.string.full_text));
            }

            blog.slug = blogObject.get("slug").toString();

            if (blogObject.get("image").toString().length() > 0) {
                Glide.with(blog).load(blogObject.get("image").toString()).into(blog.blogImage);
            } else {
                blog.findViewById(R.id.image_card).setVisibility(View.GONE);
            }

            blog.shareButton.setOnClickListener(new BlogShareClickListener(this));

        } catch (Exception e) {
            blog.showErrorView(new BlogRetryListener(this));
            return;
        }

        // Visits are optional. A settings value of "no" hides them, and a missing "visit" key is
        // swallowed, leaving the view as laid out.
        try {
            if (blog.settings.getShowVisits().equalsIgnoreCase("no")) {
                blog.visitsText.setVisibility(View.GONE);
            } else {
                String visits = blogObject.get("visit").toString();
                blog.visitsText.setText(visits + " " + blog.getString(R.string.visits_));
            }
        } catch (Exception e) {
        }
    }
}
