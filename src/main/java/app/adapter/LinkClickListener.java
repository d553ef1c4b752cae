/*
 * Holds one URL from an InfoRowsAdapter row and opens it with ACTION_VIEW through that adapter's
 * context.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a link shown as a field value; "www." addresses get "http://" in front.
 */
class LinkClickListener implements View.OnClickListener {

    final InfoRowsAdapter adapter;
    final String url;

    LinkClickListener(InfoRowsAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        String link = url.startsWith("www.") ? "http://" + url : url;
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
