/*
 * Background WorkManager job that shows the flag notification once, reporting success or failure
 * to WorkManager.
 */
package com.jalnoto.ppbukraine.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.crashlytics.android.Crashlytics
import com.jalnoto.ppbukraine.firebase.NotificationCreator

class PushFlagWork(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "PushFlagWork"
    }

    override fun doWork(): Result {
        return try {
            NotificationCreator(context).showFlagNotification()
            Result.success()
        } catch (e: Exception) {
            // Any exception is sent to Crashlytics and the run is marked failed, not retried.
            Crashlytics.logException(e)
            Result.failure()
        }
    }
}
