/*
 * Plays a bundled video on loop, positioned by wall-clock time modulo its duration, and blinks the
 * flashlight every 500 ms from the next cycle start. Once the video is prepared, synchronizeVideo
 * seeks, starts playback and starts a Timer whose ticks call turnFlashlight. That method uses
 * CameraManager torch mode on API 23 and above and the legacy Camera otherwise. flashlightIsOn is
 * shared by all toggle paths, and onStop cancels the timer and forces the light off.
 */
package com.jalnoto.ppbukraine.ui.video

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import com.jalnoto.ppbukraine.R
import com.jalnoto.ppbukraine.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_video.view.videoView

import java.util.Timer
import java.util.TimerTask

class VideoFragment : BaseFragment() {

    var camera: Camera? = null
    var parameters: Camera.Parameters? = null
    var timer: Timer? = null
    /**
     * Flipped only after a torch call returns without throwing, so a failed toggle leaves it
     * unchanged.
     */
    var flashlightIsOn = false

    override val layout: Int = R.layout.fragment_video

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVideo()
    }

    override fun onStop() {
        offFlashlight()
        super.onStop()
    }

    private fun turnFlashlight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
            if (manager != null) {
                try {
                    // Uses the first reported camera id; an empty id list throws, which is caught
                    // below and leaves the state unchanged.
                    manager.setTorchMode(manager.cameraIdList[0], !flashlightIsOn)
                    flashlightIsOn = !flashlightIsOn
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else {
            turnFlashlightPreM()
        }
    }

    private fun offFlashlight() {
        // Cancelled first so that no later tick switches the light back on after it is forced off.
        timer?.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
            if (manager != null) {
                try {
                    manager.setTorchMode(manager.cameraIdList[0], false)
                    flashlightIsOn = false
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else {
            offFlashlightPreM()
            // Releasing and clearing the camera makes the next pre-M toggle reopen it through
            // Camera.open.
            camera?.release()
            camera = null
        }
    }

    private fun turnFlashlightPreM() {
        try {
            // The camera and its parameters are opened once and reused on later toggles until stop.
            if (camera == null)
                camera = Camera.open()
            if (parameters == null)
                parameters = camera?.parameters
            if (!flashlightIsOn) {
                parameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                camera?.parameters = parameters
                camera?.startPreview()
            } else {
                parameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
                camera?.parameters = parameters
                camera?.stopPreview()
            }
            flashlightIsOn = !flashlightIsOn
        } catch (ignore: Throwable) {
        }
    }

    private fun offFlashlightPreM() {
        try {
            if (camera == null)
                camera = Camera.open()
            if (parameters == null)
                parameters = camera?.parameters
            parameters = camera?.parameters
            parameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
            camera?.parameters = parameters
            camera?.stopPreview()
            flashlightIsOn = false
        } catch (ignore: Throwable) {
        }
    }

    private fun setupVideo() {
        requireView().videoView.setVideoURI(Uri.parse("android.resource://" + context?.packageName + "/" + R.raw.video))
        requireView().videoView.requestFocus()
        requireView().videoView.setOnPreparedListener { mp ->
            mp?.isLooping = true
            synchronizeVideo(requireView().videoView.duration)
        }
    }

    // Aligns playback and the flashlight blinking to wall-clock time modulo the video duration
    private fun synchronizeVideo(duration: Int) {
        val currentTime = System.currentTimeMillis()
        val durationLong = duration.toLong()
        // toNext is the time left until the next multiple of duration, e.g. duration 10000 at time
        // 123456 gives 130000 - 123456 = 6544, so the seek goes to 3456; a zero duration would
        // divide by zero.
        val toNext = currentTime / durationLong * durationLong + durationLong - currentTime
        requireView().videoView.seekTo((durationLong - toNext).toInt())
        requireView().videoView.start()
        timer = Timer()
        // Ticks run on the Timer's own thread, first at the next cycle boundary and then every 500
        // ms, each flipping the light.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                turnFlashlight()
            }
        }, toNext, 500)
    }
}
