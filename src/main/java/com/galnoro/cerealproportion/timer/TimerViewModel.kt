/*
 * Holds the timer state shared with the fragment: a (time left, total) pair in seconds and the
 * label for the single toggle button. It starts and stops TimerService or RingService. It picks
 * which one to act on by asking the ActivityManager which of them is running. It learns the
 * remaining time from broadcasts carrying the COUNTDOWN_SERVICE action, which arrive only between
 * registerTimer and unregisterTimer.
 */
package com.galnoro.cerealproportion.timer

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.services.RingService
import com.galnoro.cerealproportion.services.TimerService
import java.io.Serializable

class TimerViewModel(private val application: Application) : AndroidViewModel(application) {

    /**
     * first is time left and second is total time, both in seconds; the value stays null until
     * setTime is called or a broadcast arrives.
     */
    private val timeMutableLiveData = MutableLiveData<Pair<Double, Double>>()
    private val buttonTextMediatorLiveData = MediatorLiveData<String>()
    val time: MutableLiveData<Pair<Double, Double>>
        get() = timeMutableLiveData
    val buttonText: MediatorLiveData<String>
        get() = buttonTextMediatorLiveData

    /**
     * Picks the first label from whatever is running when the view model is created; the timer is
     * checked before the ring, so if both run, the label offers to stop the timer.
     */
    init {
        if (checkServiceRunning(TimerService::class.java)) {
            buttonTextMediatorLiveData.value =
                application.resources.getString(R.string.button_stop_timer)
        } else if (checkServiceRunning(RingService::class.java)) {
            buttonTextMediatorLiveData.value =
                application.resources.getString(R.string.button_stop_ring)
        } else {
            buttonTextMediatorLiveData.value =
                application.resources.getString(R.string.button_start_timer)
        }


        // When the time left is exactly 0.0, the label switches to stopping the ring; any other
        // value leaves it unchanged. This source only fires while buttonText has an active
        // observer.
        buttonTextMediatorLiveData.addSource(timeMutableLiveData) {
            if (it.first == 0.0) {
                buttonTextMediatorLiveData.value =
                    application.resources.getString(R.string.button_stop_ring)
            }
        }

    }


    /**
     * time is in minutes; time left and total both start at the full duration.
     */
    fun setTime(time: Int) {
        val seconds = TimerFragment.minutesToSeconds(time)
        timeMutableLiveData.value = Pair(seconds, seconds)
    }

    fun setTime(timeLeft: Double, timeTotal: Double) {
        timeMutableLiveData.value = Pair(timeLeft, timeTotal)
    }

    /**
     * Unregistering a receiver that is not registered throws, and the exception is swallowed, so
     * this can run on every stop, even before registerTimer.
     */
    fun unregisterTimer() {
        try {
            application.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Initialized after the init block, so init must not reference it.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra gives 0.0, and a time left of 0.0 then flips the label
            // through the mediator source.
            val timeTotal = intent?.getDoubleExtra(TimerService.TIME_TOTAL_KEY, 0.0) ?: 0.0
            val timeLeft = intent?.getDoubleExtra(TimerService.TIME_LEFT_KEY, 0.0) ?: 0.0

            timeMutableLiveData.value = Pair(timeLeft, timeTotal)
        }
    }

    fun registerTimer() {
        // Only broadcasts with exactly this action reach the receiver; from Android 13 on, only
        // this app's own.
        val filter = IntentFilter(TimerService.COUNTDOWN_SERVICE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(broadcastReceiver, filter)
        }
    }

    /**
     * Acts on whichever service is running, timer first, then ring; when neither runs, it starts a
     * new timer from the current total. After either service stops, cancelAll removes every
     * notification this app has posted.
     */
    fun timerButtonPressed() {
        if (checkServiceRunning(TimerService::class.java)) {
            stopTimer()
            buttonTextMediatorLiveData.value =
                application.resources.getString(R.string.button_start_timer)

            val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } else if (checkServiceRunning(RingService::class.java)) {
            stopRing()
            buttonTextMediatorLiveData.value =
                application.resources.getString(R.string.button_start_timer)

            val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } else {
            startTimer()
            buttonTextMediatorLiveData.value =
                application.resources.getString(R.string.button_stop_timer)
        }
    }

    private fun startTimer() {
        val serviceIntent = Intent(application, TimerService::class.java)

        // Casting to Serializable? selects the Serializable overload of putExtra, so the total in
        // seconds is sent boxed, or as null if no time has been set.
        serviceIntent.putExtra(TimerService.TIME_TOTAL_KEY, timeMutableLiveData.value?.second as Serializable?)
        application.startService(serviceIntent)
    }

    private fun stopTimer(): Boolean {
        val serviceIntent = Intent(application, TimerService::class.java)
        return application.stopService(serviceIntent)
    }

    private fun stopRing(): Boolean {
        val serviceIntent = Intent(application, RingService::class.java)
        return application.stopService(serviceIntent)
    }

    /**
     * Compares the fully qualified class name with every entry in the running-services list.
     */
    private fun checkServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }

        return false
    }
}
