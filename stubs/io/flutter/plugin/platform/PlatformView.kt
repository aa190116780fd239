// Stand-in for Flutter's PlatformView: a native view that Flutter embeds.
package io.flutter.plugin.platform

import android.view.View

interface PlatformView {
    fun getView(): View
    fun dispose()
}
