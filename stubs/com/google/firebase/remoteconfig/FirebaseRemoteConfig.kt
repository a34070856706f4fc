// Stand-in for Firebase Remote Config, whose client the registry does not serve and whose backend
// can't be had here: the defaults are read from the XML resource, and a fetch fails, so the values
// stay the defaults.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor(private val context: Context) {

    private val defaults = mutableMapOf<String, String>()

    // Reads the defaultsMap format: entry elements, each with a key and a value.
    fun setDefaults(resourceId: Int) {
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "key" -> key = parser.nextText()
                    "value" -> value = parser.nextText()
                }
            } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "entry") {
                if (key != null && value != null) defaults[key] = value
                key = null
                value = null
            }
        }
        parser.close()
    }

    fun getString(key: String): String = defaults[key] ?: ""

    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(IllegalStateException("No Remote Config backend can be reached"))

    companion object {
        fun getInstance(): FirebaseRemoteConfig = FirebaseApp.getInstance().remoteConfig
    }
}
