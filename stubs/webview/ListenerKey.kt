// Stand-in for the key that a WebView listener is registered under.
package webview

class ListenerKey
