/*
 * Shows the match schedule, read as a JSON list of Event from the Remote Config key "matches". It
 * first parses the current values right away, falling back to the bundled defaults. It then starts
 * fetchAndActivate and parses and submits the list again when that finishes. getMatches flattens
 * the events into the flat list that ScheduleAdapter shows.
 */
package com.jalnoto.ppbukraine.ui.schedule

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.model.Event
import com.jalnoto.ppbukraine.model.Match
import com.jalnoto.ppbukraine.ui.base.BaseFragment

class ScheduleFragment : BaseFragment() {

    override val layout: Int = R.layout.fragment_schedule
    /**
     * Lazy and held by the fragment, so the same adapter is reused when the view is recreated from
     * the back stack.
     */
    private val adapter by lazy { ScheduleAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Defaults are set before the first getString, so a run with no fetched values still
        // parses the bundled JSON.
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        firebaseRemoteConfig.getString("matches").let {
            val gson = GsonBuilder().create()
            // The TypeToken keeps the List<Event> element type for Gson, and a null result becomes
            // an empty list in getMatches.
            adapter.submitList(getMatches(gson.fromJson(it, object : TypeToken<List<Event>>() {}.type)))
        }

        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                val json = FirebaseRemoteConfig.getInstance().getString("matches")
                val gson = GsonBuilder().create()
                adapter.submitList(getMatches(gson.fromJson(json, object : TypeToken<List<Event>>() {}.type)))
            }
    }

    // Flattens events into matches; the first match of each event carries the event date
    private fun getMatches(events: List<Event>?): List<Match> {
        // For example, event A with matches m1 and m2 plus event B with m3 gives [m1 with A's
        // date, m2, m3 with B's date].
        return mutableListOf<Match>().apply {
            events?.forEach {
                it.matches.forEachIndexed { index, match ->
                    if (index == 0) {
                        add(match.copy(date = it.date))
                    } else {
                        add(match)
                    }
                }
            }
        }
    }
}
