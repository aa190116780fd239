// Stand-in for Google Mobile Ads' MediaContent: the ad's main image.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

class MediaContent(val mainImage: Drawable?)
