// Stand-in for an obfuscated view-library interface: an action run against a view.
package V

import android.view.View

interface ViewCallback {
    fun settleSheet(view: View?): Boolean
}
