// Stand-in for the WebView bridge: attaching a view callback keeps it on the WebView as its tag.
package webbridge

import android.webkit.WebView

class WebViewBridge {
    class ViewCallback {
        companion object {
            fun attach(webView: WebView, callback: ViewCallback) {
                webView.tag = callback
            }
        }
    }
}
