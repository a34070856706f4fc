/*
 * Covers MainActivity's start-up and navigation. Launching must land on the menu in a title-less
 * fullscreen window and leave every PushFlagWork and PushReminderWork entry cancelled. KEY_EXTRA,
 * in the launch intent or a later one, must open the video screen, and each menu button must open
 * its screen, with Back returning to the menu.
 */
package com.jalnoto.ppbukraine

import android.content.Intent
import android.view.Window
import android.view.WindowManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jalnoto.ppbukraine.ui.MainActivity
import com.jalnoto.ppbukraine.work.PushFlagWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun startShowsMenuFullscreenAndReplacesEarlierPushes() {
        // A pending flag push from an earlier run, due a day later; waiting on result makes sure
        // it is stored before launch, so start-up can cancel it.
        val earlier = OneTimeWorkRequest.Builder(PushFlagWork::class.java)
            .setInitialDelay(1, TimeUnit.DAYS).addTag("PushFlagWork").build()
        WorkManager.getInstance(context).enqueue(earlier).result.get()

        val activity = launch().get()

        assertEquals(R.id.menuFragment, activity.destination())
        assertTrue(activity.window.hasFeature(Window.FEATURE_NO_TITLE))
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // Every push time lies in the past, so the earlier request is cancelled and none comes back.
        for (tag in listOf("PushFlagWork", "PushReminderWork")) {
            val infos = WorkManager.getInstance(context).getWorkInfosByTag(tag).get()
            assertTrue(infos.all { it.state == WorkInfo.State.CANCELLED })
        }
        // all is true for an empty list, so the earlier request is also checked by id to prove it
        // was found and cancelled.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(earlier.id).get().state)
    }

    @Test
    fun keyExtraAtLaunchOpensVideo() {
        val intent = Intent(context, MainActivity::class.java).putExtra(MainActivity.KEY_EXTRA, MainActivity.KEY_FLAG)
        assertEquals(R.id.videoFragment, launch(intent).get().destination())
    }

    @Test
    fun newIntentOpensVideoOnlyWithKeyExtra() {
        val controller = launch()
        controller.newIntent(Intent(context, MainActivity::class.java))
        idle()
        assertEquals(R.id.menuFragment, controller.get().destination())

        // Unlike the intent above, this one carries KEY_EXTRA, which must switch the screen to
        // video.
        controller.newIntent(Intent(context, MainActivity::class.java).putExtra(MainActivity.KEY_EXTRA, ""))
        idle()
        assertEquals(R.id.videoFragment, controller.get().destination())
    }

    @Test
    fun menuButtonsOpenTheirScreens() {
        val activity = launch().get()
        val buttons = mapOf(
            R.id.actionBtn to R.id.videoFragment,
            R.id.scheduleBtn to R.id.scheduleFragment,
            R.id.fansRulesBtn to R.id.fansRulesFragment,
            R.id.aboutProjectBtn to R.id.aboutProjectFragment
        )
        for ((button, screen) in buttons) {
            activity.click(button)
            assertEquals(screen, activity.destination())
            // Back from each screen must pop to the menu, so each button must put its screen
            // directly on top of the menu.
            activity.onBackPressed()
            idle()
            assertEquals(R.id.menuFragment, activity.destination())
        }
    }
}
