// Stand-in for com.smarteist:autoimageslider's SliderView (not served here), over the support library's
// ViewPager.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SliderView extends ViewPager {

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        setAdapter(adapter);
    }
}
