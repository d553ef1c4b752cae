package app.ui;

import android.view.View;

import com.sytelor.app.charsoogh.activity.MainActivity;

/**
 * Profile's favourites entry: shows the favourites list in the main screen.
 */
class FavoriteClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    FavoriteClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showFragment(new FavoriteFragment(), "FAVORITE");
    }
}
