// Stand-in for Google Mobile Ads' AdRequest: the stand-in AdLoader reads nothing from it.
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}
