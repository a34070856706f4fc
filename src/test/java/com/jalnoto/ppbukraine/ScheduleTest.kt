/*
 * Opens the schedule and checks the rows built from the bundled events: four matches with teams,
 * stadium, score and both flags. Each event's first row must show the event date alone, and a
 * later row the match date with its time.
 */
package com.jalnoto.ppbukraine

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleTest : AppTest() {

    @Test
    fun scheduleShowsEachBundledMatchWithTheEventDateOnItsFirst() {
        val activity = launch().get()
        activity.click(R.id.scheduleBtn)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out by hand makes the list create and bind its rows; 5000 px of
        // height leaves room for all four, as rows.size must equal itemCount.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id).text.toString()
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals(4, rows.size)
        assertEquals(
            listOf("07.06.2019", "07.06.2019, 21:45", "10.06.2019", "10.06.2019, 21:45"),
            rows.indices.map { text(it, R.id.dateTextView) }
        )
        assertEquals("Ukraine - Serbia", text(0, R.id.countryTextView))
        assertEquals("Serbia - Lithuania", text(3, R.id.countryTextView))
        assertEquals("Arena Lviv", text(0, R.id.stadiumTextView))
        assertEquals("5:0", text(0, R.id.scoreTextView))
        for (row in rows) {
            assertNotNull(row.findViewById<ImageView>(R.id.leftCountryImageView).drawable)
            assertNotNull(row.findViewById<ImageView>(R.id.rightCountryImageView).drawable)
        }
    }
}
