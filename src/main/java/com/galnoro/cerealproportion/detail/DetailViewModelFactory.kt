/*
 * Builds a DetailViewModel from the application, a label and two maps that the factory holds, so
 * the view model gets constructor arguments the default provider cannot supply.
 */
package com.galnoro.cerealproportion.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DetailViewModelFactory(
    private val application: Application,
    private val cerealLabel: String,
    private val proportionsMap: Map<String, Pair<Double, Int>>,
    private val measurementRatios: Map<String, Double>
) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected with an exception.
        if (modelClass.isAssignableFrom(DetailViewModel::class.java)) {
            return DetailViewModel(application, cerealLabel, proportionsMap, measurementRatios) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
