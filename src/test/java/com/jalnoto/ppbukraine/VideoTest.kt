/*
 * Checks the video screen's sync and torch blinking. Once prepared, the video must start at the
 * wall clock taken modulo its duration, and the camera torch must then come on. Stopping the
 * activity must switch the torch off and end the blinking, even when the torch call fails.
 */
package com.jalnoto.ppbukraine

import android.content.Context
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.widget.VideoView
import com.jalnoto.ppbukraine.ui.video.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowVideoView
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class VideoTest : AppTest() {

    @Test
    fun preparedVideoSeeksToWallClockAndTorchBlinksUntilStop() {
        val cameras = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Registers camera "0" with its torch off, giving the fragment a torch to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        cameras.setTorchMode("0", false)
        val controller = launch()
        controller.get().click(R.id.actionBtn)
        val video = controller.get().findViewById<VideoView>(R.id.videoView)
        val shadow = shadowOf(video) as ShadowVideoView
        assertTrue(shadow.videoURIString.endsWith("/" + R.raw.video))
        val duration = 1000
        shadow.setDuration(duration)

        val before = System.currentTimeMillis()
        shadow.onPreparedListener.onPrepared(MediaPlayer())
        val after = System.currentTimeMillis()

        // The clock is read on both sides of onPrepared, so some millisecond in between must
        // match; for example, at 12,345 ms with a 1000 ms duration the position is 345.
        assertTrue((before..after).any { it % duration == video.currentPosition.toLong() })
        assertEquals(ShadowVideoView.START, shadow.currentVideoState)
        // The first toggle comes at the next cycle boundary, at most one duration away, and lights the torch.
        val fragment = controller.get().supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as VideoFragment
        while (!fragment.flashlightIsOn && System.currentTimeMillis() < after + 2 * duration) Thread.sleep(2)
        assertTrue(fragment.flashlightIsOn)
        assertTrue(shadowOf(cameras).getTorchMode("0"))

        controller.pause().stop()
        assertFalse(shadowOf(cameras).getTorchMode("0"))
        // Waiting a while after stop checks that no later toggle lights the torch again.
        Thread.sleep(600)
        assertFalse(shadowOf(cameras).getTorchMode("0"))

        // Back on screen the video prepares again; with the camera gone the torch call at stop throws, yet blinking stops.
        controller.restart()
        shadow.onPreparedListener.onPrepared(MediaPlayer())
        shadowOf(cameras).removeCamera("0")
        controller.stop()
        // java.util.Timer refuses new tasks with IllegalStateException once it is cancelled, so
        // this proves that stop cancelled the timer.
        assertThrows(IllegalStateException::class.java) { fragment.timer!!.schedule(object : TimerTask() { override fun run() {} }, 0) }
    }
}
