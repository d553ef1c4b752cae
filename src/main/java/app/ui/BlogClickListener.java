package app.ui;

import android.content.Intent;
import android.view.View;

import com.sytelor.app.charsoogh.activity.ActivitySingleBlog;

class BlogClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    BlogClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ActivitySingleBlog.class));
    }
}
