// Stand-in for Fabric's Crashlytics, which the registry does not serve and whose service can't be
// had here: a logged exception goes to the Android log.
package com.crashlytics.android

import android.util.Log

object Crashlytics {

    fun logException(throwable: Throwable) {
        Log.e("Crashlytics", "Logged exception", throwable)
    }
}
