/*
 * Runs a countdown in a started service and reports each second by broadcast and by one
 * notification that it keeps updating, then starts RingService when time runs out. onStartCommand
 * reads the total, image and cereal extras and builds a CountDownTimer. Each tick sends the time
 * left and the total in a reused broadcast intent and refreshes the notification. onFinish sends a
 * zero broadcast, posts a finished notification and stops the service. The notification opens the
 * timer screen through a deep link that carries the time left and the total.
 */
package com.galnoro.cerealproportion.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import com.galnoro.cerealproportion.MainActivity
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.timer.TimerFragment

class TimerService : Service() {

    private lateinit var countDownTimer: CountDownTimer
    private var imageResource = 0
    private var timeTotal: Double = 0.0
    /**
     * One intent is reused for every broadcast, and each send overwrites its two extras.
     */
    private val broadcastIntent = Intent(COUNTDOWN_SERVICE)

            private var cereal = ""

    /**
     * A start while a countdown runs replaces it. After the service is killed, it is restarted
     * with its last intent, so the countdown begins again from its total.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives a total of 0.0 and an empty cereal name.
        timeTotal = intent?.getDoubleExtra(TIME_TOTAL_KEY, 0.0) ?: 0.0
        imageResource = intent?.getIntExtra(IMAGE_RESOURCE_KEY, 0) ?: 0
        cereal = intent?.getStringExtra(CEREAL_KEY) ?: ""

        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        // The timer ticks once per second, because MILLISECONDS_IN_SECOND is 1000.
        countDownTimer = object : CountDownTimer(TimerFragment.secondsToMilliseconds(timeTotal), MILLISECONDS_IN_SECOND) {
            override fun onTick(millisUntilFinished: Long) {
                // The time left is sent after conversion by TimerFragment.millisecondsToSeconds,
                // alongside the unchanged total.
                broadcastIntent.putExtra(TIME_LEFT_KEY, TimerFragment.millisecondsToSeconds(millisUntilFinished))
                broadcastIntent.putExtra(TIME_TOTAL_KEY, timeTotal)
                sendBroadcast(broadcastIntent)

                sendNotification(millisUntilFinished)
            }

            override fun onFinish() {
                // Ringing is handed to RingService, started through the application context, so it
                // keeps going after this service stops itself below.
                applicationContext.startService(Intent(applicationContext, RingService::class.java))

                broadcastIntent.putExtra(TIME_LEFT_KEY, 0.0)
                broadcastIntent.putExtra(TIME_TOTAL_KEY, timeTotal)
                sendBroadcast(broadcastIntent)

                sendNotification(isTimerFinished = true)

                Log.e("COUNTDOWN_ON_TICK", "finished")
                stopSelf()
            }
        }.start()

        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun onBind(intent: Intent?) = null

    /**
     * Each tick calls this with only millisUntilFinished, and the end calls it with
     * isTimerFinished alone, where the time left defaults to 0.
     */
    private fun sendNotification(millisUntilFinished: Long = 0, isTimerFinished: Boolean = false) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val bundle = Bundle()
        // Unlike the broadcast, the deep-link arguments carry the time left as raw milliseconds in
        // a Long.
        bundle.putLong(TIME_LEFT_KEY, millisUntilFinished)
        bundle.putDouble(TIME_TOTAL_KEY, timeTotal)
        // FLAG_UPDATE_CURRENT with request code 0 keeps one pending intent, and each call replaces
        // its arguments.
        val pendingIntent = NavDeepLinkBuilder(applicationContext)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.navigation)
                .setDestination(R.id.timerFragment)
                .setArguments(bundle)
                .createTaskStackBuilder()
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

        //For Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel =
                    notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL)

            // An existing channel is registered again as it is; otherwise a new one is made with
            // default importance.
            if (notificationChannel != null)
                notificationManager.createNotificationChannel(notificationChannel)
            else {
                val newImportance = NotificationManager.IMPORTANCE_DEFAULT
                notificationChannel =
                        NotificationChannel(NOTIFICATION_CHANNEL, NOTIFICATION_TIMER_NAME, newImportance)

                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        val  title = if (isTimerFinished) resources.getString(R.string.your_cereal_is_ready)
                    else resources.getString(R.string.your_cereal_will_be_ready_after)
        val notificationBuilder =
                NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.alarm_icon)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.cereal_proportion_launcher))
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
        if (!isTimerFinished) {
            // The bar's maximum is the total truncated to whole seconds, so 90.7 gives 90. Its
            // progress is the time left, which shrinks toward zero.
            notificationBuilder.setProgress(timeTotal.toInt(), TimerFragment.millisecondsToSeconds(millisUntilFinished).toInt(), false)
            val contentText = TimerFragment.formatTimeLeft(TimerFragment.millisecondsToSeconds(millisUntilFinished))
            notificationBuilder.setContentText(contentText)
        }
        // Before Android O, the notification priority takes the place of the channel importance
        // set above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
        val notification = notificationBuilder.build()
        // The fixed NOTIFICATION_ID makes every call replace the same notification instead of
        // adding a new one.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val TIME_TOTAL_KEY = "timeTotalKey"
        const val TIME_LEFT_KEY = "timeLeftKey"
        const val COUNTDOWN_SERVICE = "com.galnoro.cerealproportion.TimeService"
        const val NOTIFICATION_CHANNEL = "cerealProportionsChannel"
        const val NOTIFICATION_ID = 111
        const val NOTIFICATION_TIMER_NAME = "cerealProportionsTimer"
        const val MILLISECONDS_IN_SECOND = 1000L
        const val IMAGE_RESOURCE_KEY = "imageResourceKey"
        const val CEREAL_KEY = "cerealKey"
    }
}
