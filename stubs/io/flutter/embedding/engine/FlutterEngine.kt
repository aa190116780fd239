// Stand-in for Flutter's engine: no Dart runs; it holds the messenger and the view factories that the Kotlin side registers.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewFactory

class FlutterEngine(val context: Context) {
    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()

    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }

    class PlatformViewsController {
        val registry = PlatformViewRegistry()
    }

    class PlatformViewRegistry {
        val factories = mutableMapOf<String, PlatformViewFactory>()

        fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
            factories.put(viewTypeId, factory) == null
    }
}
