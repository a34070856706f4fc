/*
 * Drives two menu entries end to end: the fans-rules site button must start a plain ACTION_VIEW
 * for site_link, and the about screen must show about_project_text.
 */
package com.jalnoto.ppbukraine

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkTest : AppTest() {

    @Test
    fun fansRulesButtonOpensTheSiteWithoutCustomTabsBrowser() {
        val activity = launch().get()
        activity.click(R.id.fansRulesBtn)
        activity.click(R.id.goToSiteBtn)

        // A plain ACTION_VIEW here means the link went out through the no-browser path, not a
        // Custom Tabs launch.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(activity.getString(R.string.site_link), started.dataString)
    }

    @Test
    fun aboutScreenShowsItsPage() {
        val activity = launch().get()
        activity.click(R.id.aboutProjectBtn)
        // The nav host's first child is expected to be the page's TextView itself.
        val page = activity.findViewById<ViewGroup>(R.id.nav_graph).getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.about_project_text), page.text.toString())
    }
}
