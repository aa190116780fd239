// Stand-in for the material library's SideSheetBehavior, with the members NativeAdCallback calls: p, the weak reference to the sheet's view, and r(state), which sets the state.
package com.google.android.material.sidesheet

import android.view.View
import java.lang.ref.WeakReference

class SideSheetBehavior<V : View> {
    var p: WeakReference<V>? = null
    var state = 5

    fun r(state: Int) {
        this.state = state
    }
}
