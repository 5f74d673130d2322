/*
 * Tests TimerViewModel and TimerFragment's time helpers under Robolectric, against the test
 * application. The running helper sets which services the shadow ActivityManager reports, and a
 * fresh TimerViewModel is built after it so it sees that list. Service starts and stops land in
 * the shadow application's queues, and the first button test drains them in order. Broadcasts go
 * through the real receiver registration, and the main looper is idled so they are delivered
 * before any assertion.
 */
package com.galnoro.cerealproportion.timer

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Observer
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.services.RingService
import com.galnoro.cerealproportion.services.TimerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rules that the timer's jobs rest on: time formats and units, the button for each running
 * service, and the receiver's defaults.
 */
@RunWith(RobolectricTestRunner::class)
class TimerViewModelTest {
    private val application = RuntimeEnvironment.getApplication()

    private fun label(id: Int) = application.getString(id)

    @Test
    fun timeIsShownAsMinutesAndSecondsAndConvertedBetweenUnits() {
        // Seconds are rounded, not cut: 59.5 gives one minute and 125.6 gives 126, which is 2
        // minutes 6. Minutes are not capped, so 6000 seconds reads 100.
        assertEquals(
            listOf("00 : 00", "01 : 00", "02 : 06", "100 : 00"),
            listOf(0.0, 59.5, 125.6, 6000.0).map { TimerFragment.formatTimeLeft(it) }
        )
        assertEquals(300.0, TimerFragment.minutesToSeconds(5), 0.0)
        // Milliseconds come from whole seconds only: 0.9 gives 0 and 1.9 gives 1000, not 1900.
        assertEquals(listOf(0L, 1000L), listOf(0.9, 1.9).map { TimerFragment.secondsToMilliseconds(it) })
        assertEquals(1.5, TimerFragment.millisecondsToSeconds(1500), 0.0)
    }

    @Test
    fun theButtonShowsAndDoesWhatTheRunningServiceAsks() {
        // Each case pairs the services reported as running with the label expected before and
        // after one press. With both services running, the timer comes first.
        val cases = listOf(
            listOf<Class<*>>() to listOf(R.string.button_start_timer, R.string.button_stop_timer),
            listOf(TimerService::class.java) to listOf(R.string.button_stop_timer, R.string.button_start_timer),
            listOf(RingService::class.java) to listOf(R.string.button_stop_ring, R.string.button_start_timer),
            listOf(TimerService::class.java, RingService::class.java) to listOf(R.string.button_stop_timer, R.string.button_start_timer)
        )
        for ((services, labels) in cases) {
            running(*services.toTypedArray())
            val viewModel = TimerViewModel(application)
            // Two minutes, which is why the started intent below carries 120 seconds.
            viewModel.setTime(2)
            assertEquals(label(labels[0]), viewModel.buttonText.value)
            viewModel.timerButtonPressed()
            assertEquals(label(labels[1]), viewModel.buttonText.value)
        }
        val shadowApplication = shadowOf(application)
        // Each read removes the intent from the queue. Only the first case, where nothing runs,
        // starts a service, so a second read finds nothing.
        assertEquals(120.0, shadowApplication.nextStartedService.getDoubleExtra("timeTotalKey", 0.0), 0.0)
        assertNull(shadowApplication.nextStartedService)
        // Reads stop at the first null, so this drains the stops from the last three cases in
        // order, one per press.
        val stopped = generateSequence { shadowApplication.nextStoppedService?.component?.className }.toList()
        assertEquals(listOf(TimerService::class.java.name, RingService::class.java.name, TimerService::class.java.name), stopped)
    }

    @Test
    fun aBroadcastWithoutExtrasCountsAsNothingLeft() {
        val viewModel = TimerViewModel(application)
        viewModel.setTime(20)
        viewModel.buttonText.observeForever(Observer {})
        viewModel.registerTimer()
        application.sendBroadcast(Intent("com.galnoro.cerealproportion.TimeService"))
        // The receiver runs only once the queued broadcast is processed on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // A broadcast without extras reads as zero on both sides of the pair, and the button then
        // offers to stop the ring.
        assertEquals(Pair(0.0, 0.0), viewModel.time.value)
        assertEquals(label(R.string.button_stop_ring), viewModel.buttonText.value)
        viewModel.unregisterTimer()
        // A second unregister must not throw.
        viewModel.unregisterTimer()
    }

    @Test
    fun theReceiverTakesNoBroadcastsFromOtherApps() {
        val viewModel = TimerViewModel(application)
        viewModel.registerTimer()
        // single fails unless exactly one receiver is registered for the action.
        val receiver = shadowOf(application).registeredReceivers.single { it.intentFilter.hasAction("com.galnoro.cerealproportion.TimeService") }
        // Only the not-exported bit is compared, so other flags may be set.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags and Context.RECEIVER_NOT_EXPORTED)
    }
}

/**
 * Tells the ActivityManager which of the app's services run, as Android would report them.
 */
fun running(vararg services: Class<*>) {
    val application = RuntimeEnvironment.getApplication()
    val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // The list is replaced on every call. Each entry names a class under this application's
    // package.
    shadowOf(activityManager).setServices(services.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(application, it) } })
}
