/*
 * Checks that the first screen shows every name from R.array.cereals, in order and one row each;
 * rowNames reads the rows as they are laid out.
 */
package com.galnoro.cerealproportion

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun opensOnOneRowPerCerealWithItsName() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val cereals = activity.resources.getStringArray(R.array.cereals)

        assertEquals(cereals.toList(), rowNames(activity.findViewById(R.id.recycler_view)))
    }
}

/**
 * The names that the list's rows show, scrolling each row into view as a user would.
 */
fun rowNames(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { position ->
    list.scrollToPosition(position)
    // Running the paused main looper lets the scroll and layout happen, so the holder for this
    // position exists; without it findViewHolderForAdapterPosition returns null and !! throws.
    shadowOf(Looper.getMainLooper()).idle()
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    row.findViewById<TextView>(R.id.cerealList_text_view).text.toString()
}
