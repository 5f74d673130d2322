package com.galnoro.cerealproportion.detail

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.galnoro.cerealproportion.R
import kotlin.math.roundToInt

/*
* detail fragment view model, responsible for:
* 1.calculations of liquid/grains amounts,
* 2.passing info about measurements to appropriate data views,
* 3.counting and rounding amounts,
* 4.displaying amounts in proper declension.
*
*/
class DetailViewModel(
    application: Application,
    private val cerealLabel: String,
    private val proportionsMap: Map<String, Pair<Double, Int>>,
    private val grainMeasurementRatiosMap: Map<String, Double>
) : AndroidViewModel(application) {
    //fields
    private val liquidMeasurementRatiosMap: Map<String, Double> = mapOf(
        "milliliters" to 1.0,
        "glasses" to 250.0,
        "liters" to 1000.0
    )

    private val sharedPreferences: SharedPreferences = application.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * These must be assigned before getClosestGrainValue or getClosestLiquidValue runs; reading a
     * lateinit before assignment throws.
     */
    private lateinit var minAmounts: Pair<Double, Double>
    private lateinit var minSteps: Triple<Double, Double, Boolean>

    //live data
    private val crumblinessMutableLiveData = MutableLiveData<String>()
    val crumbliness get() = crumblinessMutableLiveData
    fun setCrumbliness(crumbliness: String) {
        crumblinessMutableLiveData.value = crumbliness
    }

    private val liquidMeasureMutableLiveData = MutableLiveData<String>()
    val liquidMeasure get() = liquidMeasureMutableLiveData
    fun setLiquidMeasure(liquidMeasure: String) {
        liquidMeasureMutableLiveData.value = liquidMeasure
        // This is recomputed here as well as in the mediator's source callbacks. Those callbacks
        // only run while liquidAmountMediatorLiveData has an active observer.
        minAmounts = getMinAmountValues(liquidMeasure)
        minSteps = getMinSteps()
    }

    private val grainMeasureMutableLiveData = MutableLiveData<String>()
    val grainMeasure get() = grainMeasureMutableLiveData
    fun setGrainMeasure(grainMeasure: String) {
        grainMeasureMutableLiveData.value = grainMeasure
        minAmounts = getMinAmountValues(null, grainMeasure)
        minSteps = getMinSteps()
    }

    private val grainAmountMutableLiveData = MutableLiveData<Double>()
    val grainAmount get() = grainAmountMutableLiveData

    private val liquidAmountMediatorLiveData = MediatorLiveData<Double>()
    val liquidAmount get() = liquidAmountMediatorLiveData

    private val cookTimeMediatorLiveData = MediatorLiveData<String>()
    val cookTime get() = cookTimeMediatorLiveData

    private val grainAmountTotalMediatorLiveData = MediatorLiveData<String>()
    val grainAmountTotal get() = grainAmountTotalMediatorLiveData

    private val liquidAmountTotalMediatorLiveData = MediatorLiveData<String>()
    val liquidAmountTotal get() = liquidAmountTotalMediatorLiveData

    fun setGrainAmount(amount: Int) {
        val grainAmount = getClosestGrainValue(amount.toDouble())
        val ratio = proportionsMap[crumblinessMutableLiveData.value!!]!!.first
        // Grain is rounded and clamped, while liquid is grain times ratio without its own rounding
        // or clamping.
        val liquidAmount = grainAmount * ratio
        grainAmountMutableLiveData.value = grainAmount
        liquidAmountMediatorLiveData.value = liquidAmount
    }

    fun setLiquidAmount(amount: Int) {
        val ratio = proportionsMap[crumblinessMutableLiveData.value!!]!!.first
        val liquidAmount = getClosestLiquidValue(amount.toDouble())
        // Liquid is rounded and clamped to [minAmounts.first, max liquid], while grain is derived
        // from it without grain rounding or bounds.
        val grainAmount = liquidAmount / ratio
        grainAmountMutableLiveData.value = grainAmount
        liquidAmountMediatorLiveData.value = liquidAmount
    }

    /**
     * Moves the grain amount one step of the current measures up or down; it is rounded and
     * clamped as setGrainAmount does, and the liquid follows it.
     */
    fun changeOneStep(isIncrease: Boolean) {
        val step = if (isIncrease) minSteps.second else -minSteps.second
        setGrainAmount((grainAmountMutableLiveData.value!! + step).roundToInt())
    }

    private val measurementsOutputMapMutableLiveData = MutableLiveData<HashMap<String, HashMap<String, String>>>()
    fun setMeasurementsOutputMap(measurementsOutputMap: HashMap<String, HashMap<String, String>>) {
        measurementsOutputMapMutableLiveData.value = measurementsOutputMap
    }

    private val navigateToTimerMutableLiveData = MutableLiveData<Int>()
    fun navigateToTimer() {
        navigateToTimerMutableLiveData.value = proportionsMap[crumblinessMutableLiveData.value]!!.second
    }
    val navigateToTimer get() = navigateToTimerMutableLiveData
    fun navigationToTimerCompleted() {
        // Resetting to null makes the navigation event fire once, so observers must ignore null.
        navigateToTimerMutableLiveData.value = null
    }

    init {
        //saved preferences
        crumblinessMutableLiveData.value = sharedPreferences.getString("${cerealLabel}_crumbliness", proportionsMap.keys.toList()[0])!!
        liquidMeasureMutableLiveData.value = sharedPreferences.getString("${cerealLabel}_liquidMeasure", liquidMeasurementRatiosMap.keys.toList()[0])
        grainMeasureMutableLiveData.value = sharedPreferences.getString("${cerealLabel}_grainMeasure", grainMeasurementRatiosMap.keys.toList()[0])!!
        // The stored amount is a float and defaults to 0. The first pass through
        // setGrainAmountMutableLiveData raises 0 to minAmounts.second.
        grainAmountMutableLiveData.value = sharedPreferences.getFloat("${cerealLabel}_grainAmount", 0f).toDouble()

        //effective liquidAmount calculations
        liquidAmountMediatorLiveData.addSource(crumblinessMutableLiveData) {
            // Both limits must be recomputed before setGrainAmountMutableLiveData.
            // getClosestGrainValue reads minSteps.third and getGrainAmountInValidBounds reads
            // minAmounts.second.
            minSteps = getMinSteps()
            minAmounts = getMinAmountValues()
            setGrainAmountMutableLiveData()
        }
        liquidAmountMediatorLiveData.addSource(liquidMeasureMutableLiveData) {
            minSteps = getMinSteps()
            minAmounts = getMinAmountValues()
            setGrainAmountMutableLiveData()
        }
        liquidAmountMediatorLiveData.addSource(grainMeasureMutableLiveData) {
            minSteps = getMinSteps()
            minAmounts = getMinAmountValues()
            setGrainAmountMutableLiveData()
        }

        // cookTime
        cookTimeMediatorLiveData.addSource(crumblinessMutableLiveData) {
            val cookTime = proportionsMap[it]!!.second
            val declension = application.resources?.getString(R.string.cook_time_in_minutes)
            cookTimeMediatorLiveData.value = "$cookTime $declension"
        }

        //grain amount total + measurements
        grainAmountTotalMediatorLiveData.addSource(grainAmountMutableLiveData) {
            // These read measurementsOutputMap with !!, so setMeasurementsOutputMap must be called
            // before this mediator is observed. Observing it runs this callback right away because
            // grainAmount already holds a value.
            grainAmountTotalMediatorLiveData.value = getTotalGrain()
        }
        grainAmountTotalMediatorLiveData.addSource(grainMeasureMutableLiveData) {
            grainAmountTotalMediatorLiveData.value = getTotalGrain()
        }
        grainAmountTotalMediatorLiveData.addSource(measurementsOutputMapMutableLiveData) {
            grainAmountTotalMediatorLiveData.value = getTotalGrain()
        }

        //liquid amount total + measurements
        liquidAmountTotalMediatorLiveData.addSource(liquidAmountMediatorLiveData) {
            // Unlike the grain total, this has no measurementsOutputMap source, so it recomputes
            // only when amount, liquid measure or crumbliness change.
            liquidAmountTotalMediatorLiveData.value = getTotalLiquid()
        }
        liquidAmountTotalMediatorLiveData.addSource(liquidMeasureMutableLiveData) {
            liquidAmountTotalMediatorLiveData.value = getTotalLiquid()
        }
        liquidAmountTotalMediatorLiveData.addSource(crumblinessMutableLiveData) {
            liquidAmountTotalMediatorLiveData.value = getTotalLiquid()
        }
    }

    //private methods
    /**
     * fun called after change in ratio, will cause liquid amount to update accordingly to new grain amount:
     * - if new amount is lesser or greater than min/max amount, fun will set amount to min/max value in range,
     * - if new amount fits inside min/max range, fun will update it to closest rounded value per 1 measure unit
     **/
    private fun setGrainAmountMutableLiveData() {
        val grainAmount: Double = grainAmountMutableLiveData.value!!
        val ratio = proportionsMap[crumblinessMutableLiveData.value!!]!!.first
        val updatedGrainAmount: Double = getClosestGrainValue(grainAmount)
        // Liquid is rounded again from the updated grain. In liquid-unit mode it snaps to whole
        // liquid units.
        val updatedLiquidAmount: Double = getClosestLiquidValue(updatedGrainAmount * ratio)

        grainAmountMutableLiveData.value = updatedGrainAmount
        liquidAmountMediatorLiveData.value = updatedLiquidAmount
    }

    /**
     * fun called after change of liquid amount, responsible for output of total liquid amount
     * to view layer including proper declensions:
     * - converts liquid amount value according to given measurement ration (ml to l, glasses, ml, etc.),
     * - rounds liquid amount value according to given ratio and difference between grain and liquid measurements,
     * - return proper string for text view, like "1 стакан", "2.5 стакана".
     **/
    @VisibleForTesting
    private fun getTotalLiquid(): String {
        val liquidMeasure = liquidMeasureMutableLiveData.value!!
        val liquidRatio = liquidMeasurementRatiosMap[liquidMeasure]!!
        val grainRatio = grainMeasurementRatiosMap[grainMeasureMutableLiveData.value!!]!!
        val liquidAmountUnrounded: Double = liquidAmountMediatorLiveData.value!! / liquidRatio
        // Milliliters, or any liquid measure paired with a grain ratio under 250, show whole
        // numbers. Only glasses or liters with a grain ratio of 250 or more get half or tenth
        // steps.
        val roundedLiquidAmount: Double =
            when {
                liquidRatio < 250.0 -> liquidAmountUnrounded.roundToInt().toDouble()
                (liquidRatio >= 250.0) && (grainRatio < 250.0) -> liquidAmountUnrounded.roundToInt().toDouble()
                else -> round(liquidAmountUnrounded, liquidRatio)
            }

        // The outer key is the measure and the inner key is the declension key from getDeclension.
        val liquidDeclensionsMap = measurementsOutputMapMutableLiveData.value!![liquidMeasure]!!
        val declension: String = getDeclension(roundedLiquidAmount)
        // Whole values print without ".0", e.g. 3.0 -> "3".
        return "${if (roundedLiquidAmount % 1 == 0.0) roundedLiquidAmount.toInt() else roundedLiquidAmount} ${liquidDeclensionsMap[declension]}"
    }

    /**
     * fun called after change of grain amount, responsible for output of total grain amount
     * to view layer including proper declensions:
     * - converts grain amount value according to given measurement ration (gr to pachkas, ...),
     * - rounds grain amount value ( to integers)
     * - return proper string for text view, like "2 пачки".
     **/
    @VisibleForTesting
    private fun getTotalGrain(): String {
        val grainMeasure = grainMeasureMutableLiveData.value!!
        val grainRatio = grainMeasurementRatiosMap[grainMeasure]!!
        val grainAmountUnrounded: Double = grainAmountMutableLiveData.value!! / grainRatio

        // The grain total is always shown as a whole number of grain units.
        val roundedGrainAmount: Int = grainAmountUnrounded.roundToInt()

        val grainDeclensionsMap = measurementsOutputMapMutableLiveData.value!![grainMeasure]!!
        val grainDeclension: String = getDeclension(roundedGrainAmount.toDouble())

        return "$roundedGrainAmount ${grainDeclensionsMap[grainDeclension]}"
    }

    /**
     * extra fun which returns proper declension key for russian language measurements:
     * 1) fractional numbers get "genitive_plural"
     * 2) amounts whose last two digits are 5 to 20 get "genitive"
     * 3) other amounts ending with 1 get "nominative", like paчка, стакан, литр,
     * ending with 2..4 get "genitive_plural", the rest get "genitive"
     */
    private fun getDeclension(declensionValue: Double): String {
        var declension = "genitive_plural"
        // The fractional check comes first, so 5.5 gets "genitive_plural", not "genitive". The
        // 5..20 range of the last two digits comes before the last digit, so 11, 12 and 111 get
        // "genitive" while 21 gets "nominative", 22 gets "genitive_plural", and 0 and 25 get
        // "genitive".
        return when {
            declensionValue % 1 != 0.0 -> {
                declension
            }
            (5.0..20.0).contains(declensionValue % 100) -> {
                "genitive"
            }
            else -> {
                val lastDigit = getLastDigit(declensionValue)
                if (lastDigit == 1) {
                    declension = "nominative"
                } else if (2 <= lastDigit && 4 >= lastDigit) {
                    declension = "genitive_plural"
                } else {
                    declension = "genitive"
                }
                declension
            }
        }
    }

    /**
     * fun that returns Triple with smallest possible liquid amount, grain amount + if amounts
     * are rounded per liquid measure instead of grain measure.
     **/

    private fun getMinSteps(): Triple<Double, Double, Boolean> {
        val liquidMeasureRatio = liquidMeasurementRatiosMap[liquidMeasureMutableLiveData.value!!]!!
        val grainMeasureRatio = grainMeasurementRatiosMap[grainMeasureMutableLiveData.value!!]!!
        val crumbRatio = proportionsMap[crumblinessMutableLiveData.value!!]!!.first

        var isGrainRounding = false
        val minStepGrainAmount: Double
        val minStepLiquidAmount: Double

        // Steps follow one grain unit when the grain ratio is 250 and liquid is glasses or liters.
        // Otherwise a larger liquid ratio makes steps follow one liquid unit and sets the third
        // value to true. For example, liquid 1000, grain ratio 100 and crumbliness ratio 2.0 give
        // a grain step of 500 and a liquid step of 1000.
        if ((grainMeasureRatio == 250.0) && (liquidMeasureRatio == 250.0 || liquidMeasureRatio == 1000.0)) {
            minStepGrainAmount = grainMeasureRatio
            minStepLiquidAmount = grainMeasureRatio * crumbRatio
        } else if (liquidMeasureRatio > grainMeasureRatio) {
            minStepGrainAmount = liquidMeasureRatio / crumbRatio
            minStepLiquidAmount = liquidMeasureRatio
            isGrainRounding = true
        } else if (liquidMeasureRatio < grainMeasureRatio) {
            minStepGrainAmount = grainMeasureRatio
            minStepLiquidAmount = grainMeasureRatio * crumbRatio
        } else {
            // Equal ratios step by one grain unit, the same as the branch above.
            minStepGrainAmount = grainMeasureRatio
            minStepLiquidAmount = grainMeasureRatio * crumbRatio
        }

        return Triple(minStepLiquidAmount, minStepGrainAmount, isGrainRounding)
    }

    /**
     * fun responsible for rounding of amounts per 1 measure/factor of grain, uses liquid or grain
     * measurement ratios as factor for rounding depending on so called "isGrainRounding" boolean value,
     * which determines if fun should use grain or liquid amount values to determine proper grain amount
     **/

    private fun getClosestGrainValue(initialValue: Double): Double {
        val grainMeasureRatio = grainMeasurementRatiosMap[grainMeasureMutableLiveData.value!!]!!
        val crumbRatio = proportionsMap[crumblinessMutableLiveData.value!!]!!.first
        val updatedGrainAmount: Double
        if (minSteps.third) {
            val liquidMeasureRatio = liquidMeasurementRatiosMap[liquidMeasureMutableLiveData.value!!]!!
            // This rounds to whole liquid units and converts back to grain. With crumbliness ratio
            // 2.0, liters and 600 grain: 600 * 2 / 1000 = 1.2, which rounds to 1, so 1 * 1000 / 2
            // = 500, then clamped.
            val valueInLiquidRatio: Double = initialValue * crumbRatio / liquidMeasureRatio
            val roundedLiquidAmount: Int = valueInLiquidRatio.roundToInt()
            val liquidAmountInGrainRatio: Double = roundedLiquidAmount * liquidMeasureRatio / crumbRatio
            updatedGrainAmount = getGrainAmountInValidBounds(liquidAmountInGrainRatio)
        } else {
            // This rounds to whole grain units. With ratio 250, 600 / 250 = 2.4 rounds to 2,
            // giving 500 before clamping.
            val valueInGrainRatio: Double = initialValue / grainMeasureRatio
            val roundedGrainAmount = valueInGrainRatio.roundToInt()
            updatedGrainAmount = getGrainAmountInValidBounds(roundedGrainAmount * grainMeasureRatio)
        }
        return updatedGrainAmount
    }

    /**
     * fun responsible for rounding of amounts per 1 measure/factor of liquid, uses liquid or grain
     * measurement ratios as factor for rounding depending on so called "isGrainRounding" boolean value,
     * which determines if fun should use grain or liquid amount values to determine proper liquid amount
     **/
    private fun getClosestLiquidValue(initialValue: Double): Double {
        // This starts at the minimum liquid amount, minAmounts.first. The result is clamped to
        // that minimum and to MAX_GRAIN_AMOUNT_MILLILITRES times the crumbliness ratio, e.g. 1000
        // * 2.0 = 2000.
        var closestLiquidAmount = minAmounts.first
        val crumbRatio = proportionsMap[crumblinessMutableLiveData.value!!]!!.first
        val maxLiquidAmount = MAX_GRAIN_AMOUNT_MILLILITRES * crumbRatio
        val liquidMeasureRatio = liquidMeasurementRatiosMap[liquidMeasureMutableLiveData.value!!]!!

        val updatedLiquidAmount: Double
        if (minSteps.third) {
            val valueInLiquidRatio: Double = initialValue / liquidMeasureRatio
            val roundedLiquidAmount: Int = valueInLiquidRatio.roundToInt()
            updatedLiquidAmount = roundedLiquidAmount * liquidMeasureRatio
        } else {
            val grainMeasureRatio = grainMeasurementRatiosMap[grainMeasureMutableLiveData.value!!]!!
            // With ratio 2.0 and grain ratio 250, 1300 / 2 / 250 = 2.6 rounds to 3, giving 3 * 250
            // * 2 = 1500 liquid.
            val valueInGrainRatio: Double = initialValue / crumbRatio / grainMeasureRatio
            val roundedGrainAmount: Int = valueInGrainRatio.roundToInt()
            val liquidAmountInGrainRatio: Double = roundedGrainAmount * grainMeasureRatio * crumbRatio
            updatedLiquidAmount = liquidAmountInGrainRatio
        }


        if (updatedLiquidAmount < closestLiquidAmount) {
            // Below the minimum, the minimum liquid amount is kept.
            closestLiquidAmount = closestLiquidAmount
        } else if (updatedLiquidAmount > maxLiquidAmount) {
            closestLiquidAmount = maxLiquidAmount
        } else {
            closestLiquidAmount = updatedLiquidAmount
        }

        return closestLiquidAmount
    }

    /**
     * fun that returns pair of min amount of liquid and grain values
     **/
    private fun getMinAmountValues(
        liquidMeasure: String? = null,
        grainMeasure: String? = null
    ): Pair<Double, Double> {
        val liquidMeasureRatio = liquidMeasurementRatiosMap[liquidMeasure ?: liquidMeasureMutableLiveData.value!!]!!
        val grainMeasureRatio = grainMeasurementRatiosMap[grainMeasure ?: grainMeasureMutableLiveData.value!!]!!
        val crumbRatio = proportionsMap[crumblinessMutableLiveData.value!!]!!.first
        val minGrainAmountInLiquidFactor = grainMeasureRatio * crumbRatio
        val minGrainAmount: Double
        val minLiquidAmount: Double
        // This compares the liquid ratio with grain ratio times crumbliness ratio, not with the
        // grain ratio alone as getMinSteps does. With glasses (250), grain ratio 100 and ratio
        // 2.0, 200 < 250 gives (250, 125). With grain ratio 250 it gives (500, 250).
        if (liquidMeasureRatio > minGrainAmountInLiquidFactor) {
            minGrainAmount = liquidMeasureRatio / crumbRatio
            minLiquidAmount = liquidMeasureRatio
        } else {
            minGrainAmount = grainMeasureRatio
            minLiquidAmount = minGrainAmountInLiquidFactor
        }
        return Pair(minLiquidAmount, minGrainAmount)
    }

    /**
     * extra fun to return pre-calculated grain value within min/max settings values/range:
     * max value is a constant, min value is set on change of measures
     */
    private fun getGrainAmountInValidBounds(grainAmount: Double): Double {
        var result: Double = grainAmount
        // Grain stays within [minAmounts.second, MAX_GRAIN_AMOUNT_MILLILITRES].
        if (grainAmount < minAmounts.second) result = minAmounts.second
        else if (grainAmount > MAX_GRAIN_AMOUNT_MILLILITRES) result = MAX_GRAIN_AMOUNT_MILLILITRES.toDouble()
        return result
    }

    /**
     * fun responsible for rounding values in custom way: down or up by .0 or .5 values, while
     * strictly forbidding amounts like 1.1234, which can't be measured properly
     **/
    private fun round(value: Double, ratio: Double): Double {
        // Glasses round to halves. A fraction under .25 goes down, .25 to .74 becomes .5, and .75
        // or more goes up, e.g. 2.3 -> 2.5 and 2.8 -> 3.0. Other ratios round to tenths, e.g.
        // 1.234 -> 1.2.
        return if (ratio == 250.0) {
            val hundredths = (value % 1 * 100).roundToInt()
            if (25 > hundredths) {
                value.toInt().toDouble()
            } else {
                val roundedFraction: Double = when (hundredths) {
                    in 25..74 -> 0.5
                    else -> 1.0
                }
                value.toInt().toDouble() + roundedFraction
            }
        } else {
            (value * 10).roundToInt() / 10.0
        }
    }

    /**
     * extra fun to return last digit of the integer part of number rounded to 1 decimal:
     * 11.456 -> 115 -> 11 -> 1
     **/
    private fun getLastDigit(value: Double): Int {
        return (value * 10).roundToInt() / 10 % 10
    }

    /**
     * fun responsible for persistence of meaningful data in shared preferences
     **/
    fun saveToSharedPreferences() {
        // Keys are prefixed with cerealLabel so each cereal keeps its own settings, and they must
        // match the keys read in init. commit() writes synchronously and its result is ignored.
        sharedPreferences.edit()
            .putString("${cerealLabel}_crumbliness", crumblinessMutableLiveData.value!!)
            .putString("${cerealLabel}_liquidMeasure", liquidMeasureMutableLiveData.value!!)
            .putString("${cerealLabel}_grainMeasure", grainMeasureMutableLiveData.value!!)
            .putFloat("${cerealLabel}_grainAmount", grainAmountMutableLiveData.value!!.toFloat())
            .commit()
    }

    companion object {
        /**
         * This is the grain limit in milliliters, and the liquid limit is derived by multiplying
         * it by the crumbliness ratio.
         */
        const val MAX_GRAIN_AMOUNT_MILLILITRES = 1000
    }
}
