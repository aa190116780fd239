// Stand-in for the material library's SideSheetBehavior, with the members NativeAdCallback calls: viewRef, the weak reference to the sheet's view, setStateInternal(state), which sets the state, and the states that may not be set from outside.
package com.google.android.material.sidesheet

import android.view.View
import java.lang.ref.WeakReference

class SideSheetBehavior<V : View> {
    var viewRef: WeakReference<V>? = null
    var state = 5

    fun setStateInternal(state: Int) {
        this.state = state
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
    }
}
