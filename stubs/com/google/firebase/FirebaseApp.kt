// Stand-in for Firebase's FirebaseApp, which the registry does not serve: it keeps the app's context
// for the other Firebase stand-ins.
package com.google.firebase

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseApp private constructor(val applicationContext: Context) {

    internal val remoteConfig by lazy { FirebaseRemoteConfig(applicationContext) }

    companion object {
        private var instance: FirebaseApp? = null

        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext).also { instance = it }

        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("FirebaseApp is not initialized")
    }
}
