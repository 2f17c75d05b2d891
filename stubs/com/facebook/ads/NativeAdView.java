// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    /** Builds the plain view that shows a loaded native ad. */
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText(nativeAd.getAdHeadline());
        return view;
    }
}
