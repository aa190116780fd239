// Stand-in for Google Mobile Ads' NativeAdOptions: the stand-in AdLoader reads nothing from it.
package com.google.android.gms.ads.nativead

class NativeAdOptions {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
