package app.ads.nativead

import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * The settle that NativeAdCallback.settleSheet posts or runs: it brings the behavior to state.
 */
class SettleRunnable(val state: Int, val kind: Int, val behavior: SideSheetBehavior<*>) : Runnable {

    override fun run() {
        behavior.setStateInternal(state)
    }
}
