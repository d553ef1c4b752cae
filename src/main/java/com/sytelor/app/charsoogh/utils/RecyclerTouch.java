/*
 * A RecyclerView subclass with only the constructor that layout inflation uses, adding no
 * behaviour of its own.
 */
package com.sytelor.app.charsoogh.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The recycler view the home feed declares in its layout.
 */
public class RecyclerTouch extends RecyclerView {

    public RecyclerTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
