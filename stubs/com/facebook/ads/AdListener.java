// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
