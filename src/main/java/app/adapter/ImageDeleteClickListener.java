/*
 * Keeps a row position from creation so a click asks the ImageAdapter to remove the image at that
 * index.
 */
package app.adapter;

import android.view.View;

/**
 * Removes the picked image at the row's position.
 */
class ImageDeleteClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final int position;

    ImageDeleteClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeImage(position);
    }
}
