/*
 * Main menu with four buttons, each of which navigates through the fragment's NavController to one
 * destination: video, schedule, fan rules or about project. Each of these destination ids must be
 * reachable from this fragment in the navigation graph, or navigate throws.
 */
package com.jalnoto.ppbukraine.ui.menu

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.ui.base.BaseFragment

class MenuFragment : BaseFragment() {

    override val layout: Int = R.layout.fragment_menu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() is the same view passed in as view, since onViewCreated runs after
        // onCreateView returns it.
        requireView().findViewById<TextView>(R.id.actionBtn).setOnClickListener {
            findNavController().navigate(R.id.videoFragment)
        }

        requireView().findViewById<TextView>(R.id.scheduleBtn).setOnClickListener {
            findNavController().navigate(R.id.scheduleFragment)
        }

        requireView().findViewById<TextView>(R.id.fansRulesBtn).setOnClickListener {
            findNavController().navigate(R.id.fansRulesFragment)
        }

        requireView().findViewById<TextView>(R.id.aboutProjectBtn).setOnClickListener {
            findNavController().navigate(R.id.aboutProjectFragment)
        }
    }
}
