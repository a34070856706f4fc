// Stand-in for saschpe's android-customtabs, which the registry does not serve: opens a link in a
// Custom Tabs browser where one is installed, else through the fallback.
package saschpe.android.customtabs

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabsHelper {

    private const val EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

    // Names a service of the app that the browser may bind to keep the app alive.
    fun addKeepAliveExtra(context: Context, intent: Intent) {
        intent.putExtra(
            EXTRA_KEEP_ALIVE,
            Intent().setClassName(context.packageName, KeepAliveService::class.java.name)
        )
    }

    fun openCustomTab(context: Context, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: WebViewFallback?) {
        val packageName = CustomTabsClient.getPackageName(context, null)
        if (packageName == null) {
            fallback?.openUri(context, uri)
        } else {
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(context, uri)
        }
    }
}

class KeepAliveService : Service() {
    override fun onBind(intent: Intent?): IBinder = Binder()
}
