package app.ads.nativead

/**
 * An object whose lock a holder keeps while it works; a deferred callback waits for that lock
 * before it posts its event.
 */
class LockTarget
