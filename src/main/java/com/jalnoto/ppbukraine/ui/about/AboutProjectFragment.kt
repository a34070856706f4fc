/*
 * Static screen that only gives its layout to BaseFragment's inflation.
 */
package com.jalnoto.ppbukraine.ui.about

import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.ui.base.BaseFragment

class AboutProjectFragment : BaseFragment() {
    override val layout: Int = R.layout.fragment_about_project
}
