/*
 * Shows a countdown on a circular progress indicator and lets the user start or stop it through a
 * view model. When the view is created, the fragment binds the layout to the view model and sets
 * the starting time. That time comes either from a navigation argument in minutes or from plain
 * bundle keys. The fragment then watches the (left, total) time pair and redraws the indicator on
 * each change. It also observes its own lifecycle, so the view model's broadcast receiver is
 * registered on resume and unregistered on stop.
 */
package com.galnoro.cerealproportion.timer

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.databinding.TimerFragmentBinding
import com.galnoro.cerealproportion.services.TimerService
import kotlin.math.roundToInt

class TimerFragment : Fragment(), LifecycleObserver {
    private lateinit var binding: TimerFragmentBinding
    private lateinit var timerButton: Button
    private lateinit var toolbar: Toolbar
    private lateinit var circularProgressIndicator: CircularProgressIndicator

    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var notificationManager: NotificationManager

    /**
     * Scoped to this fragment, so after a configuration change the same view model, with its time
     * and button text, is returned instead of a new one.
     */
    private val timerViewModel by lazy {
        ViewModelProvider(this@TimerFragment).get(TimerViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.timer_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.timerViewModel = timerViewModel
        // Observes the fragment's own lifecycle, not the view's, and that is what triggers
        // registerTimer and unregisterTimer below.
        lifecycle.addObserver(this)

        sharedPreferences = requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)

        circularProgressIndicator = binding.circularProgress
        timerButton = binding.timerButton
        toolbar = binding.timerToolbar


        // Each pair is (time left, total time) in seconds, and every new value redraws the
        // indicator.
        timerViewModel.time.observe(viewLifecycleOwner, Observer {
            updateCircularProgressIndicator(it.first, it.second)
        })

        notificationManager =
                requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // fromBundle throws IllegalArgumentException when the bundle has no time argument, which
        // moves control to the catch branch; the argument itself is whole minutes.
        try {
            val timeArgs = TimerFragmentArgs.fromBundle(requireArguments()).time

            // Minutes become seconds for both parts of the pair, so 2 starts the display at 120.0
            // of 120.0.
            timerViewModel.setTime(timeArgs)
        } catch (e: IllegalArgumentException) {
            // No navigation args: read the time from the plain bundle keys instead
            val timeLeftArgs = requireArguments().getLong(TimerService.TIME_LEFT_KEY)
            // TIME_LEFT_KEY holds milliseconds and TIME_TOTAL_KEY already holds seconds; for
            // example, 90500 becomes 90.5 seconds.
            val timeLeftInSeconds = millisecondsToSeconds(timeLeftArgs)
            val timeTotalArgs = requireArguments().getDouble(TimerService.TIME_TOTAL_KEY)

            timerViewModel.setTime(timeLeftInSeconds, timeTotalArgs)
        }

        // A tap anywhere in the layout and a tap on the button both go to the same toggle in the
        // view model.
        binding.timerConstraintLayout.setOnClickListener {
            timerViewModel.timerButtonPressed()
        }

        timerButton.setOnClickListener {
            timerViewModel.timerButtonPressed()
        }

        setUpBackButton()

        return binding.root
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun registerTimer() {
        timerViewModel.registerTimer()
    }

    /**
     * Stops receiving broadcasts once the fragment is no longer visible; the view model ignores
     * this call when nothing is registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun unregisterTimer() {
        timerViewModel.unregisterTimer()
    }

    /**
     * Both defaults are 0.0, which labels the indicator 00 : 00.
     */
    private fun updateCircularProgressIndicator(timeLeft: Double = 0.0, timeTotal: Double = 0.0) {
        circularProgressIndicator.setMaxProgress(timeTotal)
        // The adapter ignores the value the indicator passes in and formats the captured timeLeft,
        // so the label shows the rounded remaining time.
        circularProgressIndicator.setProgressTextAdapter {
            formatTimeLeft(timeLeft)
        }
        circularProgressIndicator.setCurrentProgress(timeLeft)
    }

    private fun setUpBackButton() {
        toolbar.setNavigationIcon(R.drawable.ic_back_button)
        toolbar.setNavigationOnClickListener {
            (activity as AppCompatActivity).onBackPressed()
        }
    }

    companion object {
        /**
         * 5 gives 300.0.
         */
        fun minutesToSeconds(minutes: Int) = minutes.toDouble() * 60

        /**
         * The fraction is dropped before multiplying, so 90.5 seconds gives the same result as 90.
         */
        fun secondsToMilliseconds(seconds: Double) = seconds.toLong() * TimerService.MILLISECONDS_IN_SECOND

        fun millisecondsToSeconds(milliseconds: Long) = milliseconds.toDouble() / TimerService.MILLISECONDS_IN_SECOND

        /**
         * Rounds to whole seconds first, so 125.4 becomes 125, which is 2 minutes and 5 seconds
         * and prints as 02 : 05; at 100 minutes or more the minutes print with three digits.
         */
        fun formatTimeLeft(time: Double): String {
            val minutesLeft = (time.roundToInt() / 60).toString()
            val secondsLeft = (time.roundToInt() % 60).toString()

            return minutesLeft.padStart(2, '0') + " : " + secondsLeft.padStart(2, '0')
        }
    }
}
