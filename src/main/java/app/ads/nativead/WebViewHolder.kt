package app.ads.nativead

/**
 * Owns the state of one view.
 */
class WebViewHolder {
    val state = WebViewState()
}
