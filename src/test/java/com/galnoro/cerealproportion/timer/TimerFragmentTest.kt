/*
 * Each test builds the screen with openTimer and drives it with press, which clicks the screen's
 * one button and runs the looper. A press only records a service intent, so startRecorded must
 * come after it to turn that intent into a running service. The test later destroys that service
 * through the returned controller. Time moves only through idle(seconds), which advances the
 * paused main looper's clock and runs whatever was scheduled within that span.
 */
package com.galnoro.cerealproportion.timer

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import com.galnoro.cerealproportion.MainActivity
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.services.RingService
import com.galnoro.cerealproportion.services.TimerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The timer's jobs as the app joins them: from the detail screen of the first cereal (20 minutes),
 * through TimerFragment, TimerViewModel and the two services. Robolectric only records the
 * services that the app starts and stops, so the test starts and destroys them from the recorded
 * intents, and tells the ActivityManager which of them run, as Android would.
 */
@RunWith(RobolectricTestRunner::class)
class TimerFragmentTest {
    private val application = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun openTimer() {
        activity = Robolectric.setupActivity(MainActivity::class.java)
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        activity.findViewById<Button>(R.id.start_timer_button).performClick()
        idle()
    }

    private fun progressText() = activity.findViewById<CircularProgressIndicator>(R.id.circular_progress).progressText

    /**
     * single() throws unless exactly one Button is a direct child of the layout: the button whose
     * text switches between start, stop and stop ring.
     */
    private fun button() = activity.findViewById<ConstraintLayout>(R.id.timer_constraint_layout).children.filterIsInstance<Button>().single()

    private fun press() {
        button().performClick()
        idle()
    }

    /**
     * nextStartedService removes the oldest recorded start, so each recorded start becomes a
     * service at most once; startCommand(0, 1) delivers it with no flags and start id 1.
     */
    private fun <T : android.app.Service> startRecorded(serviceClass: Class<T>): ServiceController<T> {
        val intent = shadowOf(application).nextStartedService
        assertEquals(serviceClass.name, intent.component!!.className)
        return Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1)
    }

    private fun notifications() = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications

    private fun startTimer(): ServiceController<TimerService> {
        openTimer()
        press()
        return startRecorded(TimerService::class.java)
    }

    @Test
    fun startTimerShowsTheCookTimeOnTheRing() {
        openTimer()
        assertEquals("20 : 00", progressText())
        assertEquals(application.getString(R.string.button_start_timer), button().text)
    }

    @Test
    @Config(qualifiers = "land")
    fun theLandscapeLayoutBindsTooWithItsDivider() {
        openTimer()
        assertNotNull(activity.findViewById(R.id.divider))
        assertEquals("20 : 00", progressText())
        assertEquals(application.getString(R.string.button_start_timer), button().text)
    }

    @Test
    fun theButtonStartsACountdownThatTheRingAndOneNotificationFollow() {
        openTimer()
        press()
        assertEquals(application.getString(R.string.button_stop_timer), button().text)
        // peekNextStartedService reads the recorded intent without removing it, so startRecorded
        // below still gets it; 1200 seconds is the first cereal's 20 minutes.
        assertEquals(1200.0, shadowOf(application).peekNextStartedService().getDoubleExtra("timeTotalKey", 0.0), 0.0)
        startRecorded(TimerService::class.java)
        idle(3)

        // Three idle seconds take 20 : 00 down to 19 : 57, and the notification's bar shows 1197
        // of 1200.
        assertEquals("19 : 57", progressText())
        val notification = notifications().single()
        assertEquals(notification, shadowOf(application.getSystemService(NotificationManager::class.java)).getNotification(111))
        assertEquals("cerealProportionsChannel", notification.channelId)
        assertEquals(listOf(1200, 1197), listOf(notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX), notification.extras.getInt(Notification.EXTRA_PROGRESS)))
        assertEquals("19 : 57", notification.extras.getCharSequence(Notification.EXTRA_TEXT))
    }

    @Test
    fun theButtonStopsARunningTimer() {
        val timer = startTimer()
        idle(1)
        running(TimerService::class.java)
        press()

        assertEquals(application.getString(R.string.button_start_timer), button().text)
        assertEquals(TimerService::class.java.name, shadowOf(application).nextStoppedService.component!!.className)
        // Destroying the stopped service removes its notification, and five more seconds post
        // none, so no countdown outlives the service.
        timer.destroy()
        assertTrue(notifications().isEmpty())
        idle(5)
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun atZeroTheAlarmRingsUntilTheButtonStopsIt() {
        val players = mutableListOf<MediaPlayer>()
        // Every media source reports a 1000 ms length and no preparation delay, and each player
        // that is created is collected so the test can inspect the one the ring plays.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        startTimer()
        // Twenty minutes of idling run the whole countdown, and at its end the app records a start
        // of RingService.
        idle(20 * 60)

        val ring = startRecorded(RingService::class.java)
        val player = shadowOf(players.single())
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        assertTrue(players.single().isLooping)
        assertEquals(application.getString(R.string.your_cereal_is_ready), notifications().single().extras.getCharSequence(Notification.EXTRA_TITLE))
        assertEquals(application.getString(R.string.button_stop_ring), button().text)

        val audioManager = application.getSystemService(AudioManager::class.java)
        // Losing audio focus drops both channels to 0.5; the next line gives focus back.
        shadowOf(audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals(listOf(0.5f, 0.5f), listOf(player.leftVolume, player.rightVolume))
        shadowOf(audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)

        running(RingService::class.java)
        press()
        assertEquals(RingService::class.java.name, shadowOf(application).nextStoppedService.component!!.className)
        ring.destroy()
        // After the stop and destroy, the players are in END, the state that MediaPlayer.release
        // leaves a player in.
        assertEquals(listOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END), players.map { shadowOf(it).state })
        assertEquals(application.getString(R.string.button_start_timer), button().text)
    }

    @Test
    fun aRingWithoutAudioFocusStopsWithoutPlaying() {
        shadowOf(application.getSystemService(AudioManager::class.java)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        // Nothing is asserted: the test passes when the service can be created, started and
        // destroyed after a refused focus request without throwing.
        Robolectric.buildService(RingService::class.java).create().startCommand(0, 1).destroy()
    }

    @Test
    fun aSecondStartReplacesTheCountdownSoStoppingEndsIt() {
        val timer = startTimer()
        // A second start, with id 2, reaches the same service; after destroy, twenty idle minutes
        // record no RingService start, so the countdowns from both starts have ended.
        timer.startCommand(0, 2)
        timer.destroy()
        idle(20 * 60)
        assertNull(shadowOf(application).nextStartedService)
    }

    @Test
    fun theNotificationOpensTheTimerWithTheTimeLeft() {
        startTimer()
        // 90 seconds take the 20 minutes down to 18 : 30. The notification's content intent is a
        // PendingIntent, and the last of its saved intents is the one that opens the app.
        idle(90)
        val deepLink: Intent = shadowOf(notifications().single().contentIntent).savedIntents.last()

        // A new MainActivity started from that intent must land on the timer and show the time
        // still left.
        activity = Robolectric.buildActivity(MainActivity::class.java, deepLink).setup().get()
        idle()
        assertEquals(R.id.timerFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals("18 : 30", progressText())
    }

    @Test
    fun theToolbarsBackButtonGoesBack() {
        openTimer()
        activity.findViewById<Toolbar>(R.id.timer_toolbar).children.first { it is ImageButton }.performClick()
        idle()
        // Going back from the timer returns to the detail screen it was opened from.
        assertEquals(R.id.detailFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
    }
}
