package com.galnoro.cerealproportion

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the navigation graph: the cereal list, the detail screen and the timer.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }
}
