/*
 * Renders each Match as one row showing the date, two country flags, the pairing, the stadium and
 * the score. Lists arrive through submitList, and ListAdapter diffs them with matchDiffUtil so
 * that only changed rows are rebound.
 */
package com.jalnoto.ppbukraine.ui.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jwang123.flagkit.FlagKit
import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.model.Match

class ScheduleAdapter : ListAdapter<Match, ScheduleAdapter.MatchViewHolder>(matchDiffUtil) {

    companion object {
        /**
         * Both callbacks compare with equals, so a match whose fields change counts as a removal
         * plus an insertion rather than an in-place update.
         */
        val matchDiffUtil = object : DiffUtil.ItemCallback<Match>() {

            override fun areItemsTheSame(oldItem: Match, newItem: Match): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: Match, newItem: Match): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder =
        MatchViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_match, parent, false)
        )

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        val item = getItem(position) ?: return
        with(holder.itemView) {
            findViewById<TextView>(R.id.dateTextView).text = item.date
            // The country code is lower-cased for the FlagKit lookup, and it must be non-null, or
            // the !! throws while the row binds.
            findViewById<ImageView>(R.id.leftCountryImageView).setImageDrawable(
                FlagKit.drawableWithFlag(
                    context,
                    item.leftCountry.code!!.toLowerCase()
                )
            )
            // Shows both names joined by " - ", e.g. "A - B" for countries named A and B.
            findViewById<TextView>(R.id.countryTextView).text =
                "${item.leftCountry.name} - ${item.rightCountry.name}"
            findViewById<ImageView>(R.id.rightCountryImageView).setImageDrawable(
                FlagKit.drawableWithFlag(
                    context,
                    item.rightCountry.code!!.toLowerCase()
                )
            )
            // Stadium and score are shown as given.
            findViewById<TextView>(R.id.stadiumTextView).text = item.stadium
            findViewById<TextView>(R.id.scoreTextView).text = item.score
        }
    }

    /**
     * The holder caches no views, so every bind calls findViewById again.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
