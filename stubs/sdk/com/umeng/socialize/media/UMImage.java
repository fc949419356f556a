// Stand-in for the outside Umeng share SDK, not the real product: a share thumbnail taken from
// a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
