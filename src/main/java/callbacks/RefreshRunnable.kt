package callbacks

import android.util.Log
import app.platform.NativeAdViewWrapper

/**
 * The refresh loop that onAppForeground schedules. While the view is active, in the foreground and
 * refreshing, it loads a new ad and schedules itself again 30 s later.
 */
class RefreshRunnable(val wrapper: NativeAdViewWrapper, val kind: Int) : Runnable {

    override fun run() {
        if (wrapper.active && wrapper.foreground && wrapper.shouldRefresh) {
            Log.d("NativeAdViewWrapper", "Refreshing ad")
            wrapper.loadAd()
            wrapper.handler.postDelayed(this, 30_000)
        }
    }
}
