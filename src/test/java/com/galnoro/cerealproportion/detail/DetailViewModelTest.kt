/*
 * Builds a DetailViewModel from a made-up crumbliness table and sized measures, drives its
 * setters, and reads its amounts and total texts. The amounts are milliliters of grain and of
 * liquid. Each test chooses a crumbliness first, because its ratio sets every liquid amount.
 */
package com.galnoro.cerealproportion.detail

import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules that the detail screen's amounts rest on: steps, minimums, rounding, clamping and
 * declension. Each measure's words are its declension keys, so the totals show which key was taken.
 */
@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {
    private lateinit var viewModel: DetailViewModel

    @Before
    fun start() {
        // The first number in each Pair acts as the ratio of liquid to grain: double turns 500
        // into 1000, and odd turns 250 into 575. Each measure maps to its milliliters per unit.
        viewModel = DetailViewModel(
            RuntimeEnvironment.getApplication(), "test",
            mapOf("odd" to Pair(2.3, 10), "double" to Pair(2.0, 20)),
            mapOf("glasses" to 250.0, "tablespoons" to 15.0, "cups" to 1.0)
        )
        val keys = listOf("nominative", "genitive", "genitive_plural")
        val words = listOf("milliliters", "glasses", "liters", "tablespoons", "cups")
            .associateWith { HashMap(keys.associateWith { key -> key }) }
        viewModel.setMeasurementsOutputMap(HashMap(words))
        // The do-nothing observers keep the totals active, so reading .value gives current texts.
        viewModel.grainAmountTotal.observeForever(Observer {})
        viewModel.liquidAmountTotal.observeForever(Observer {})
    }

    private fun amounts() = listOf(viewModel.grainAmount.value, viewModel.liquidAmount.value)

    private fun totals() = listOf(viewModel.grainAmountTotal.value, viewModel.liquidAmountTotal.value)

    @Test
    fun grainAndLiquidAreRoundedToTheGrainUnitAndClampedAtBothBounds() {
        viewModel.setCrumbliness("double")
        viewModel.setGrainAmount(600)
        assertEquals(listOf(500.0, 1000.0), amounts())
        // 1300 ml of liquid is 650 ml of grain, which rounds to the nearest glass, 750.
        viewModel.setLiquidAmount(1300)
        assertEquals(listOf(750.0, 1500.0), amounts())

        viewModel.setGrainAmount(0)
        assertEquals(listOf(250.0, 500.0), amounts())
        viewModel.setGrainAmount(5000)
        assertEquals(listOf(1000.0, 2000.0), amounts())
        viewModel.setLiquidAmount(0)
        assertEquals(listOf(250.0, 500.0), amounts())
        viewModel.setLiquidAmount(90000)
        assertEquals(listOf(1000.0, 2000.0), amounts())
    }

    @Test
    fun aLiquidUnitLargerThanTheGrainUnitSetsTheStepAndTheMinimum() {
        viewModel.setCrumbliness("double")
        viewModel.setGrainMeasure("tablespoons")
        viewModel.setLiquidMeasure("glasses")
        // Setting 0 lands on one glass of liquid, 250 ml, which at a ratio of 2 is 125 ml of
        // grain; each step then moves one glass of liquid.
        viewModel.setGrainAmount(0)
        assertEquals(listOf(125.0, 250.0), amounts())
        viewModel.changeOneStep(true)
        assertEquals(listOf(250.0, 500.0), amounts())
        // 250 / 15 ≈ 16.7 tablespoons, which shows as 17.
        assertEquals(listOf("17 genitive", "2 genitive_plural"), totals())
        viewModel.changeOneStep(false)
        viewModel.changeOneStep(false)
        assertEquals(listOf(125.0, 250.0), amounts())
    }

    @Test
    fun glassesOfGrainStepByTheGlassEvenInLiters() {
        viewModel.setCrumbliness("double")
        viewModel.setLiquidMeasure("liters")
        // Here one liter of liquid is the floor, which is 500 ml of grain, yet a step adds one
        // glass of grain: 750 and 1500 show as 3 glasses and 1.5 liters.
        viewModel.setGrainAmount(0)
        assertEquals(listOf(500.0, 1000.0), amounts())
        viewModel.changeOneStep(true)
        assertEquals(listOf(750.0, 1500.0), amounts())
        assertEquals(listOf("3 genitive_plural", "1.5 genitive_plural"), totals())
    }

    @Test
    fun equalUnitsStepByOneGrainUnit() {
        viewModel.setCrumbliness("double")
        viewModel.setGrainMeasure("cups")
        viewModel.setGrainAmount(0)
        assertEquals(listOf(1.0, 2.0), amounts())
        viewModel.changeOneStep(true)
        viewModel.changeOneStep(true)
        assertEquals(listOf("3 genitive_plural", "6 genitive"), totals())
        // With cups of 1 ml there is no rounding: 21 cups stay 21, and the liquid is 42 ml.
        viewModel.setGrainAmount(21)
        assertEquals(listOf("21 nominative", "42 genitive_plural"), totals())
    }

    @Test
    fun glassesOfLiquidRoundToHalvesAndOtherUnitsToWholeOrTenths() {
        viewModel.setCrumbliness("odd")
        val shown = listOf("milliliters", "glasses", "liters").flatMap { measure ->
            viewModel.setLiquidMeasure(measure)
            (1..4).map { glasses ->
                viewModel.setGrainAmount(glasses * 250)
                viewModel.liquidAmountTotal.value
            }
        }
        // At a ratio of 2.3 the liquid is 575, 1150, 1725 and 2300 ml. In glasses, 2.3, 4.6, 6.9
        // and 9.2 round to halves as 2.5, 4.5, 7 and 9. In liters, 1.15 and 1.725 show as 1.2 and
        // 1.7.
        assertEquals(
            listOf(
                "575 genitive", "1150 genitive", "1725 genitive", "2300 genitive",
                "2.5 genitive_plural", "4.5 genitive_plural", "7 genitive", "9 genitive",
                "1 nominative", "1.2 genitive_plural", "1.7 genitive_plural", "2.3 genitive_plural"
            ), shown
        )
    }

    @Test
    fun declensionFollowsTheRussianNumberRules() {
        // Double::class.java is the primitive double here, so the private method must keep a
        // double parameter for this lookup to find it. The expected forms are: 1 and 21 take one
        // form, 2, 22 and fractions another, and 0, 5 and 11 a third.
        val getDeclension = DetailViewModel::class.java.getDeclaredMethod("getDeclension", Double::class.java)
        getDeclension.isAccessible = true
        val keys = listOf(0.0, 1.0, 2.0, 5.0, 11.0, 21.0, 22.0, 2.5).map { getDeclension.invoke(viewModel, it) }
        assertEquals(
            listOf("genitive", "nominative", "genitive_plural", "genitive", "genitive", "nominative", "genitive_plural", "genitive_plural"),
            keys
        )
    }
}
