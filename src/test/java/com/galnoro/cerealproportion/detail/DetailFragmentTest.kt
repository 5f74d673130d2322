/*
 * Drives the detail screen through MainActivity's real UI and checks what it shows and where it
 * navigates. Every helper that acts, except click, ends by running the main looper, so navigation
 * and LiveData updates are applied before the next check. The first cereal opens at one glass (250
 * ml) of grain, 500 ml of liquid and 20 minutes, and the traces below that open it start from
 * there.
 */
package com.galnoro.cerealproportion.detail

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.galnoro.cerealproportion.MainActivity
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.timer.TimerFragmentArgs
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The detail screen's jobs, run as a user runs them: from MainActivity's list, through the real
 * fragment, view model and shipped resources.
 */
@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.setupActivity(MainActivity::class.java)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A row far down the list has no holder until it has been scrolled into view and laid out.
     */
    private fun open(position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * The toolbar's up button is taken as the toolbar's first ImageButton child.
     */
    private fun back() {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        toolbar.children.first { it is ImageButton }.performClick()
        idle()
    }

    /**
     * Unlike the other helpers that act, it does not run the looper, so a check right after it
     * relies on work the click does at once.
     */
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun choose(chipGroupId: Int, tag: String) {
        activity.findViewById<ChipGroup>(chipGroupId).findViewWithTag<View>(tag).performClick()
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun totals() = listOf(text(R.id.grain_total_textView), text(R.id.liquid_total_textView))

    private fun progress(id: Int) = activity.findViewById<SeekBar>(id).progress

    /** Drags the seek bar's thumb from its start to the place of the given progress. */
    private fun drag(id: Int, progress: Int) {
        val seekBar = activity.findViewById<SeekBar>(id)
        val width = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
        val x = seekBar.paddingLeft + width * progress.toFloat() / seekBar.max
        val y = seekBar.height / 2f
        val time = SystemClock.uptimeMillis()
        // The touch goes down at the left edge, moves to x and comes up at x, so the SeekBar
        // treats it as a user's drag and ends on the progress at x.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x)) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at, y, 0))
        }
        idle()
    }

    @Test
    fun tappingARowOpensItsCerealWithOnlyItsCrumblinessChips() {
        val cereals = activity.resources.getStringArray(R.array.cereals)
        val images = activity.resources.obtainTypedArray(R.array.images)
        val crumbliness = listOf(
            listOf("crumbly", "viscous", "liquid"), listOf("crumbly", "viscous", "liquid"),
            listOf("crumbly", "viscous", "liquid"), listOf("viscous", "liquid"), listOf("crumbly", "viscous")
        )
        // The loop assumes no more cereals than the five crumbliness lists, and back() returns to
        // the list before the next row is opened.
        for (position in cereals.indices) {
            open(position)
            val toolbar = activity.findViewById<CollapsingToolbarLayout>(R.id.detail_fragment_collapsing_toolbar_layout)
            assertEquals(cereals[position], toolbar.title)
            val image = activity.findViewById<ImageView>(R.id.toolbar_image).drawable
            // Robolectric's shadow records which resource a drawable was created from, so the
            // image is compared by resource id rather than by pixels.
            assertEquals(images.getResourceId(position, 0), shadowOf(image).createdFromResId)
            val chips = activity.findViewById<ChipGroup>(R.id.crumbliness_chipGroup).children
            assertEquals(crumbliness[position], chips.filter { it.visibility == View.VISIBLE }.map { it.tag }.toList())
            back()
        }
    }

    @Test
    fun choosingACrumblinessSetsTheCookTimeAndTheWater() {
        open(0)
        assertEquals("20 минут", text(R.id.cook_time_total_textView))
        assertEquals(listOf("1 стакан\n(250 мл)", "500 миллилитров"), totals())

        choose(R.id.crumbliness_chipGroup, "liquid")
        assertEquals("30 минут", text(R.id.cook_time_total_textView))
        assertEquals(listOf("1 стакан\n(250 мл)", "1000 миллилитров"), totals())

        // A second tap on the chip that is already chosen keeps it chosen and does not clear the
        // choice.
        choose(R.id.crumbliness_chipGroup, "liquid")
        assertEquals("30 минут", text(R.id.cook_time_total_textView))
    }

    @Test
    fun draggingTheSeekBarsSetsTheAmountsUpToTheirMaximum() {
        open(0)
        // 600 ml of grain rounds to the nearest whole glass, 500 ml, and at the ratio of 2 the
        // liquid becomes 1000 ml.
        drag(R.id.grain_amount_seekBar, 600)
        assertEquals(listOf("2 стакана\n(250 мл)", "1000 миллилитров"), totals())

        // 1400 ml of liquid is 700 ml of grain, which rounds to 750 ml (three glasses); that gives
        // 1500 ml of liquid, and the grain bar follows to 750.
        drag(R.id.liquid_amount_seekBar, 1400)
        assertEquals(listOf("3 стакана\n(250 мл)", "1500 миллилитров"), totals())
        assertEquals(750, progress(R.id.grain_amount_seekBar))

        // The liquid crumbliness has a ratio of 4 (one glass gave 1000 ml), so 4000 ml of liquid
        // needs exactly 1000 ml of grain, four glasses.
        choose(R.id.crumbliness_chipGroup, "liquid")
        drag(R.id.liquid_amount_seekBar, 4000)
        assertEquals(listOf("4 стакана\n(250 мл)", "4000 миллилитров"), totals())
        assertEquals(listOf(1000, 4000), listOf(progress(R.id.grain_amount_seekBar), progress(R.id.liquid_amount_seekBar)))
    }

    @Test
    fun plusAndMinusStepOneUnitAndStopAtTheBounds() {
        open(0)
        click(R.id.plus_grain_amount_button)
        assertEquals(listOf("2 стакана\n(250 мл)", "1000 миллилитров"), totals())
        // Each liquid step moves the grain by one glass, from 2 to 3 to 4 glasses; the third press
        // is held at four glasses, the grain maximum of 1000 ml.
        repeat(3) { click(R.id.plus_liquid_amount_button) }
        assertEquals(listOf("4 стакана\n(250 мл)", "2000 миллилитров"), totals())

        click(R.id.minus_liquid_amount_button)
        assertEquals(listOf("3 стакана\n(250 мл)", "1500 миллилитров"), totals())
        // From three glasses, two presses reach one glass, and the other two are held at the
        // one-glass minimum.
        repeat(4) { click(R.id.minus_grain_amount_button) }
        assertEquals(listOf("1 стакан\n(250 мл)", "500 миллилитров"), totals())
        assertEquals(listOf(250, 500), listOf(progress(R.id.grain_amount_seekBar), progress(R.id.liquid_amount_seekBar)))
    }

    @Test
    fun measuresChangeTheUnitsRoundingAndWords() {
        // The second cereal starts at one glass of grain and 375 ml of liquid, a ratio of 1.5, so
        // in glasses the liquid stays at the half, 1.5.
        open(1)
        choose(R.id.liquid_measure_chipGroup, "glasses")
        assertEquals(listOf("1 стакан\n(250 мл)", "1.5 стакана\n(250 мл)"), totals())

        // With the grain in tablespoons, the liquid becomes 2 glasses (500 ml), and the grain
        // becomes 500 / 1.5 ≈ 333 ml, which is 22 tablespoons of 15 ml.
        choose(R.id.grain_measure_chipGroup, "tablespoons")
        assertEquals(listOf("22 столовые ложки\n(15 мл)", "2 стакана\n(250 мл)"), totals())

        // One liter of liquid is 1000 / 1.5 ≈ 667 ml of grain, which is 44 tablespoons.
        choose(R.id.liquid_measure_chipGroup, "liters")
        assertEquals(listOf("44 столовые ложки\n(15 мл)", "1 литр"), totals())

        choose(R.id.grain_measure_chipGroup, "grams")
        assertEquals(listOf("606 граммов", "1 литр"), totals())
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheSubstitutesFollowAfterASpace() {
        open(0)
        choose(R.id.liquid_measure_chipGroup, "glasses")
        assertEquals(listOf("1 стакан (250 мл)", "2 стакана (250 мл)"), totals())
    }

    @Test
    fun leavingSavesTheCerealsChoicesAndOpeningItAgainRestoresThem() {
        open(0)
        // Viscous gives the first cereal 25 minutes and a ratio of 3, so two glasses of grain (500
        // ml) need 1.5 liters of liquid.
        choose(R.id.crumbliness_chipGroup, "viscous")
        choose(R.id.liquid_measure_chipGroup, "liters")
        click(R.id.plus_grain_amount_button)
        val chosen = totals() + text(R.id.cook_time_total_textView)
        assertEquals(listOf("2 стакана\n(250 мл)", "1.5 литра", "25 минут"), chosen)
        back()

        open(1)
        assertEquals(listOf("1 стакан\n(250 мл)", "375 миллилитров", "20 минут"), totals() + text(R.id.cook_time_total_textView))
        back()

        open(0)
        assertEquals(chosen, totals() + text(R.id.cook_time_total_textView))
    }

    @Test
    fun theToolbarsBackButtonReturnsToTheList() {
        open(0)
        back()
        assertNotNull(activity.findViewById(R.id.recycler_view))
        assertEquals(R.id.ListFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun startTimerOpensTheTimerWithTheCookTimeCerealAndImage() {
        open(2)
        click(R.id.start_timer_button)
        idle()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.timerFragment, navController.currentDestination!!.id)
        // TimerFragmentArgs reads the arguments that navigation stored in the back stack entry, so
        // this checks what the timer receives.
        val args = TimerFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!)
        // The third cereal's default cook time is 25 minutes.
        assertEquals(listOf<Any>(25, "Пшено", R.drawable.millet), listOf(args.time, args.cereal, args.imageResource))
    }
}
