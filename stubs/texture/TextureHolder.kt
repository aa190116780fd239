// Stand-in for the holder of the current texture and surface and of the listeners that draw on it.
package texture

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

class TextureHolder {
    var texture: SurfaceTexture? = null
    var surface: Surface? = null
    val listeners = CopyOnWriteArrayList<Any>()
}
