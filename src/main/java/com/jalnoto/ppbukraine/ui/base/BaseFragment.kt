/*
 * Serves as the base of the app's fragments. Each subclass supplies a layout resource, which
 * onCreateView inflates. Subclasses can call openLink to show a web page in a Custom Tab that uses
 * the app's primary colour and back icon. If no Custom Tabs browser is available, WebViewFallback
 * takes over.
 */
package com.jalnoto.ppbukraine.ui.base

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalnoto.ppbukraine.R
import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

abstract class BaseFragment : Fragment() {

    @get:LayoutRes
    protected abstract val layout: Int

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layout, container, false)

    fun openLink(link: String) {
        // Returns silently when the fragment is not attached, so a late click does nothing instead
        // of failing.
        val context = context ?: return
        val closeBitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_back_white)

        val intent =
            CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(closeBitmap)
                .build()

        CustomTabsHelper.addKeepAliveExtra(context, intent.intent)
        CustomTabsHelper.openCustomTab(
            context,
            intent,
            Uri.parse(link),
            WebViewFallback()
        )
    }
}
