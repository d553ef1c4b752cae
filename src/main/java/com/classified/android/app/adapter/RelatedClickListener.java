package com.classified.android.app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.SinglePage;

class RelatedClickListener implements View.OnClickListener {

    final RelatedAdapter adapter;
    final String postId;

    RelatedClickListener(RelatedAdapter adapter, String postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SinglePage.class);
        intent.putExtra("postId", postId);
        adapter.context.startActivity(intent);
    }
}
