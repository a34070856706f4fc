/*
 * Shared base for the Robolectric tests. launch and click drain the main looper after acting, so
 * navigation and posted work settle before a test asserts, and destination reads the nav
 * controller's current screen.
 */
package com.jalnoto.ppbukraine

import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import androidx.work.impl.WorkManagerImpl
import com.jalnoto.ppbukraine.ui.MainActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity as the launcher does, and clears WorkManager's singleton between tests. */
abstract class AppTest {

    val context: App get() = RuntimeEnvironment.getApplication() as App

    /**
     * The default intent carries no extra.
     */
    fun launch(intent: Intent = Intent(context, MainActivity::class.java)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun MainActivity.destination() = findNavController(R.id.nav_graph).currentDestination?.id

    fun MainActivity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
        idle()
    }

    @After
    fun resetWorkManager() {
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            // Both static instances are nulled through reflection, so the next test's App can call
            // WorkManager.initialize afresh.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
