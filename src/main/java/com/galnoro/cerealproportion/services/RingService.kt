package com.galnoro.cerealproportion.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import com.galnoro.cerealproportion.R

class RingService : Service() {

    private lateinit var audioManager: AudioManager
    private lateinit var mediaPlayer: MediaPlayer

    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        play()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
    }

    /**
     * Plays the looping alarm only if focus is granted, replacing a player that already rings.
     * Otherwise mediaPlayer stays as it was, possibly uninitialized.
     */
    @Suppress("deprecation")
    private fun play() {
        val result = audioManager.requestAudioFocus(audioFocusChangeListener,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        )
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (::mediaPlayer.isInitialized) mediaPlayer.release()
            mediaPlayer = MediaPlayer.create(this, R.raw.alarm_ring)
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        }
    }

    /**
     * Sets both channels to half the player's full volume, 1.0; the player's volume is a scale
     * from 0.0 to 1.0 of the stream's, not a stream volume index.
     */
    private fun reduceVolume() {
        val halfVolume = 1.0f / 2
        mediaPlayer.setVolume(halfVolume, halfVolume)
    }

    /**
     * The player, if focus ever gave one, is released after stopping. Focus is then abandoned with
     * the same listener used to request it.
     */
    private fun stop() {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            mediaPlayer.release()
        }
        audioManager.abandonAudioFocus(audioFocusChangeListener)
        stopSelf()
    }

    /**
     * Every kind of focus loss lowers the volume and never pauses. A regain calls play again.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener {
        focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> play()
            AudioManager.AUDIOFOCUS_LOSS -> reduceVolume()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> reduceVolume()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> reduceVolume()
        }
    }

    /**
     * Started-only service. Binding is refused.
     */
    override fun onBind(intent: Intent?) = null
}
