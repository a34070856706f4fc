/*
 * Shows the fan rules layout with one button. The button opens the site link from string resources
 * through BaseFragment.openLink, using a Custom Tab or the WebView fallback.
 */
package com.jalnoto.ppbukraine.ui.rules

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.ui.base.BaseFragment

class FansRulesFragment : BaseFragment() {
    override val layout: Int = R.layout.fragment_fans_rules

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.goToSiteBtn).setOnClickListener {
            openLink(getString(R.string.site_link))
        }
    }
}
