// Stand-in for saschpe's WebViewFallback (android-customtabs is not served by the registry): with no
// Custom Tabs browser, the link goes to whatever app views it.
package saschpe.android.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

class WebViewFallback {

    fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
