/*
 * Hosts the navigation graph in a full-screen window with no title bar, and on each creation
 * schedules one-time WorkManager jobs for push notifications. When an intent carries KEY_EXTRA,
 * the activity navigates to the video destination. This check runs both in onCreate and in
 * onNewIntent, so a running activity reacts as well as a fresh one. setWorkers cancels all queued
 * flag and reminder work by tag before it enqueues the jobs that are still due, so repeated
 * launches do not stack duplicate jobs.
 */
package com.jalnoto.ppbukraine.ui

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.work.PushFlagWork
import com.jalnoto.ppbukraine.work.PushReminderWork
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity() {

    companion object {
        const val KEY_EXTRA = "KEY_EXTRA"
        const val KEY_FLAG = "KEY_FLAG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // requestWindowFeature must run before any content is set, so it comes before
        // setContentView; otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Only the presence of KEY_EXTRA is checked, and its value is never read.
        if (intent.hasExtra(KEY_EXTRA)) {
            val navController = findNavController(R.id.nav_graph)
            navController.navigate(R.id.videoFragment)
        }
        setWorkers()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra(KEY_EXTRA)) {
            val navController = findNavController(R.id.nav_graph)
            navController.navigate(R.id.videoFragment)
        }
    }

    // Schedules one-time pushes for the fixed timestamps that are still in the future
    private fun setWorkers() {
        // Epoch-millisecond instants compared with System.currentTimeMillis(); instants already in
        // the past are skipped.
        val flagValues = listOf<Long>(
            1559932800000,
            1559934000000,
            1559937600000,
            1559938800000,
            1560192000000,
            1560193200000,
            1560196800000,
            1560198000000
        )
        val reminderValues = listOf<Long>(
            1559923200000,
            1560182400000
        )

        // Cancelling the whole tag first makes this method repeatable across launches without
        // queuing the same push twice.
        WorkManager.getInstance().cancelAllWorkByTag(PushFlagWork.TAG)
        flagValues.forEach {
            // The delay is the target minus the current time, so a value 60000 ms ahead queues a
            // job that waits about one minute.
            if (it >= System.currentTimeMillis()) {
                val flagWorkRequest =
                    OneTimeWorkRequest.Builder(PushFlagWork::class.java)
                        .setInitialDelay(it - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                        .addTag(PushFlagWork.TAG)
                        .build()
                WorkManager.getInstance().enqueue(flagWorkRequest)
            }
        }

        // Same cancel-then-enqueue pattern as for the flag pushes, with a separate tag so each
        // group is cleared on its own.
        WorkManager.getInstance().cancelAllWorkByTag(PushReminderWork.TAG)
        reminderValues.forEach {
            if (it >= System.currentTimeMillis()) {
                val reminderWorkRequest =
                    OneTimeWorkRequest.Builder(PushReminderWork::class.java)
                        .setInitialDelay(it - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                        .addTag(PushReminderWork.TAG)
                        .build()
                WorkManager.getInstance().enqueue(reminderWorkRequest)
            }
        }
    }
}
