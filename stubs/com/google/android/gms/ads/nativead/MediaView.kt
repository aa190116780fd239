// Stand-in for Google Mobile Ads' MediaView: shows the main image of the ad's media content.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setMediaContent(mediaContent: MediaContent?) {
        removeAllViews()
        addView(ImageView(context).apply { setImageDrawable(mediaContent?.mainImage) })
    }
}
