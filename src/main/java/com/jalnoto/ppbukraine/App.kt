package com.jalnoto.ppbukraine

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // No manifest merger adds Firebase's or WorkManager's init providers, so both start here.
        FirebaseApp.initializeApp(this)
        WorkManager.initialize(this, Configuration.Builder().build())
    }
}
