// Stand-in for an obfuscated library interface that NativeAdCallback implements; nothing of it is called.
package N5

interface AttachListener
