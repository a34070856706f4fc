/*
 * Runs each push worker for real and checks the notification it posts. Titles and texts must come
 * from the expected strings. The flag push's content intent must carry KEY_FLAG and, delivered to
 * the open activity, switch it to the video screen. The reminder's intent must name MainActivity
 * with no KEY_EXTRA.
 */
package com.jalnoto.ppbukraine

import android.app.Notification
import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jalnoto.ppbukraine.firebase.NotificationCreator
import com.jalnoto.ppbukraine.ui.MainActivity
import com.jalnoto.ppbukraine.work.PushFlagWork
import com.jalnoto.ppbukraine.work.PushReminderWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {

    /**
     * Enqueues a one-off request and polls its state for up to 10 seconds, draining the main
     * looper each pass, until the state is finished. It then demands SUCCEEDED, so a failed,
     * cancelled or timed-out run fails the test.
     */
    private fun runWork(worker: Class<out ListenableWorker>) {
        val request = OneTimeWorkRequest.from(worker)
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 10_000
        // A placeholder that is not finished, so the loop asks WorkManager at least once.
        var state = WorkInfo.State.ENQUEUED
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
            state = workManager.getWorkInfoById(request.id).get().state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }

    private fun notification(id: Int) =
        shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(id)

    private fun assertTexts(notification: Notification, title: Int, text: Int) {
        assertEquals(context.getString(title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(text), notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun flagPushLeadsToTheVideoScreen() {
        val controller = launch()
        runWork(PushFlagWork::class.java)

        val notification = notification(NotificationCreator.FLAG_NOTIFICATION_ID)
        assertTexts(notification, R.string.flag_notification_title, R.string.flag_notification_text)
        // savedIntent is the intent the pending intent wraps, which is what a tap would deliver.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity.KEY_FLAG, intent.getStringExtra(MainActivity.KEY_EXTRA))
        // Handing it to the running activity stands for tapping the notification while the app is
        // open.
        controller.newIntent(intent)
        idle()
        assertEquals(R.id.videoFragment, controller.get().destination())
    }

    @Test
    fun reminderPushOpensTheApp() {
        launch()
        runWork(PushReminderWork::class.java)

        val notification = notification(NotificationCreator.REMINDER_NOTIFICATION_ID)
        assertTexts(notification, R.string.reminder_notification_title, R.string.reminder_notification_text)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertFalse(intent.hasExtra(MainActivity.KEY_EXTRA))
    }
}
