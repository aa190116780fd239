// Stand-in for the ad SDK's obfuscated classes: each static hands its argument on to its target, which holds it.
package yads

import android.app.Activity

class ag
class ao0
class br2
class co2
class dm1
class g9_2
class hd1
class j5_2
class zv2

interface kf1

interface ke2 {
    fun a(event: dm1, index: Int)
}

class l4_2 {
    var arg: Any? = null
}

class n7_2 {
    var arg: Any? = null
}

class qk2 {
    var arg: Any? = null

    companion object {
        fun a(target: qk2, arg: hd1) {
            target.arg = arg
        }
    }
}

class qo {
    var arg: Any? = null

    companion object {
        fun a(target: qo, arg: g9_2) {
            target.arg = arg
        }
    }
}

class rc1 {
    var arg: Any? = null

    companion object {
        fun b(target: rc1, arg: g9_2) {
            target.arg = arg
        }
    }
}

class rk2 {
    var arg: Any? = null

    companion object {
        fun a(target: rk2, arg: j5_2) {
            target.arg = arg
        }

        fun a(target: n7_2, arg: rk2) {
            target.arg = arg
        }
    }
}

class sh {
    var arg: Any? = null

    companion object {
        fun a(target: sh, arg: Activity) {
            target.arg = arg
        }
    }
}

class sk2 {
    var arg: Any? = null

    companion object {
        fun a(target: sk2, arg: br2) {
            target.arg = arg
        }

        fun a(target: l4_2, arg: sk2) {
            target.arg = arg
        }
    }
}

class tk2 {
    var arg: Any? = null

    companion object {
        fun a(target: tk2, arg: j5_2) {
            target.arg = arg
        }

        fun a(target: tk2, arg: zv2) {
            target.arg = arg
        }

        fun a(target: n7_2, arg: tk2) {
            target.arg = arg
        }
    }
}

class ue {
    var arg: Any? = null

    companion object {
        fun a(target: ue, arg: ag) {
            target.arg = arg
        }
    }
}

class uz1 {
    var arg: Any? = null

    companion object {
        fun a(target: uz1, arg: j5_2) {
            target.arg = arg
        }
    }
}

class xn0 {
    var arg: Any? = null

    fun a(arg: ao0) {
        this.arg = arg
    }

    companion object {
        fun a(event: dm1, index: Int, listener: ke2) {
            listener.a(event, index)
        }
    }
}

class ys1 {
    var arg: Any? = null

    companion object {
        fun a(target: ys1, arg: co2) {
            target.arg = arg
        }

        fun a(target: ys1, arg: Map<*, *>) {
            target.arg = arg
        }

        fun a(target: ys1, arg: Throwable) {
            target.arg = arg
        }
    }
}
