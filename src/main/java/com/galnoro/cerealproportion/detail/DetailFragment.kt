/*
 * Shows the cooking proportions for one grain, picked by a navigation position, by reading three
 * JSON string resources into maps that are handed to a DetailViewModel through its factory.
 * onCreateView builds the binding, the header and the view model, then observes the model's
 * LiveData so chips, seek bars and result texts follow its state. onViewCreated wires chips, seek
 * bars and buttons back to the view model's setters, so input goes into the model and comes back
 * as LiveData that redraws the widgets. proportionsMap must be filled in onCreateView before
 * onViewCreated uses it to hide chips, and onStop asks the model to save its state.
 */
package com.galnoro.cerealproportion.detail

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.iterator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.databinding.DetailFragmentBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup

import kotlin.math.roundToInt

import org.json.JSONObject

class DetailFragment : Fragment() {
    /**
     * The same index is used for both the cereals and the grains string arrays, so the two arrays
     * must list items in the same order.
     */
    private var position: Int = 0
    private lateinit var detailViewModel: DetailViewModel
    private lateinit var binding: DetailFragmentBinding
    /**
     * Keyed by crumbliness tag, each Pair holds the water amount first and the cooking time
     * second. It is assigned in onCreateView and read by populateCrumblinessChipGroup, which
     * relies on onCreateView running first.
     */
    private lateinit var proportionsMap: Map<String, Pair<Double, Int>>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.detail_fragment, container, false)
        binding.lifecycleOwner = this

        val args = DetailFragmentArgs.fromBundle(requireArguments())
        position = args.position
        // The !! throws if the fragment has no activity. A position outside the array throws an
        // index exception.
        val cereal = activity?.application?.resources?.getStringArray(R.array.cereals)!![position]
        // The grain string, not the displayed cereal name, is the key into every JSON resource
        // read below.
        val grain = activity?.application?.resources?.getStringArray(R.array.grains)!![position]

        binding.toolbarImage.setImageResource(args.imageResource)
        binding.detailFragmentCollapsingToolbarLayout.title = cereal
        binding.detailFragmentCollapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsingToolbarLayoutTextStyle)

        // JSONObject.get throws a JSONException if the grain has no entry in the proportions JSON.
        proportionsMap = getCerealProportions(grain)

        val detailViewModelFactory = DetailViewModelFactory(
            requireNotNull(activity).application,
            grain,
            proportionsMap,
            getMeasurementRatios(grain)
        )
        // The provider is scoped to this fragment, so the factory only builds the model the first
        // time. After a configuration change the existing model is returned and the freshly read
        // maps are not passed in again.
        detailViewModel =
            ViewModelProvider(this, detailViewModelFactory).get(DetailViewModel::class.java)
        // This runs on every onCreateView, so after a rotation the output words are rebuilt for
        // the new orientation even though the model itself is reused.
        detailViewModel.setMeasurementsOutputMap(getMeasurementsOutput())

        val detailContent = binding.detailContent

        /**
         * Apply changes to the user interface (UI) components, like chipGroups and seekBars they belong to
         */
        detailViewModel.crumbliness.observe(viewLifecycleOwner, Observer { crumbliness ->
            val chipGroup = binding.detailContent.findViewById<ChipGroup>(R.id.crumbliness_chipGroup)
            // Every chip is deselected before one is selected, so exactly one stays marked. The
            // value emitted by the model must equal a chip's tag for findViewWithTag to find it.
            for (i in chipGroup) i.isSelected = false
            chipGroup.findViewWithTag<View>(crumbliness).isSelected = true
        })

        detailViewModel.liquidMeasure.observe(viewLifecycleOwner, Observer { liquidMeasure ->
            val chipGroup =
                binding.detailContent.findViewById<ChipGroup>(R.id.liquid_measure_chipGroup)
            for (i in chipGroup) i.isSelected = false
            chipGroup.findViewWithTag<View>(liquidMeasure).isSelected = true
        })

        detailViewModel.grainMeasure.observe(viewLifecycleOwner, Observer { grainMeasure ->
            val chipGroup =
                binding.detailContent.findViewById<ChipGroup>(R.id.grain_measure_chipGroup)
            for (i in chipGroup) i.isSelected = false
            chipGroup.findViewWithTag<View>(grainMeasure).isSelected = true
        })

        detailViewModel.liquidAmount.observe(viewLifecycleOwner, Observer { liquidAmount ->
            val liquidAmountSeekBar =
                detailContent.findViewById<SeekBar>(R.id.liquid_amount_seekBar)
            // SeekBar progress is an Int, so the amount is rounded: 2.4 becomes 2 and 2.5 becomes
            // 3. Setting progress from code calls onProgressChanged with fromUser false, which the
            // listener ignores, so no update loop starts.
            liquidAmountSeekBar.progress = liquidAmount.roundToInt()
        })

        detailViewModel.grainAmount.observe(viewLifecycleOwner, Observer { grainAmount ->
            val grainAmountSeekBar = detailContent.findViewById<SeekBar>(R.id.grain_amount_seekBar)
            grainAmountSeekBar.progress = grainAmount.roundToInt()
        })

        /**
         * Apply changes to the bottom panel of the screen where the results should be displayed
         */
        val totalBottomPanel = detailContent.findViewById<View>(R.id.total)

        // The three result texts are shown exactly as the view model formats them.
        detailViewModel.cookTime.observe(viewLifecycleOwner, Observer { cookTime ->
            val cookTimeDisplay =
                totalBottomPanel.findViewById<TextView>(R.id.cook_time_total_textView)
            cookTimeDisplay.text = cookTime
        })

        detailViewModel.grainAmountTotal.observe(viewLifecycleOwner, Observer { grainAmount ->
            val grainAmountDisplay =
                totalBottomPanel.findViewById<TextView>(R.id.grain_total_textView)
            grainAmountDisplay.text = grainAmount
        })

        detailViewModel.liquidAmountTotal.observe(viewLifecycleOwner, Observer { liquidAmount ->
            val liquidAmountDisplay =
                totalBottomPanel.findViewById<TextView>(R.id.liquid_total_textView)
            liquidAmountDisplay.text = liquidAmount
        })

        /**
         * Initiate navigation to [TimerFragment]
         */
        detailViewModel.navigateToTimer.observe(viewLifecycleOwner, Observer { cookTime ->
            cookTime?.let {
                // The timer screen gets the cook time, the displayed cereal name and the header
                // image.
                this.findNavController().navigate(
                    DetailFragmentDirections.actionDetailFragmentToTimerFragment(
                        cookTime,
                        cereal,
                        args.imageResource
                    )
                )
                // Only non-null values lead to navigation. The view model is told afterwards so
                // that it can clear the pending event.
                detailViewModel.navigationToTimerCompleted()
            }
        })

        setUpBackButton()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This depends on proportionsMap, which was filled in onCreateView.
        populateCrumblinessChipGroup()

        /**
         * Set listeners to the inputs
         */
        val detailContent = binding.detailContent
        // Each chip group passes the tag of the newly checked chip to the view model as a string.
        // That tag is the same key the observers use to select the chip.
        detailContent.findViewById<ChipGroup>(R.id.crumbliness_chipGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                detailViewModel.setCrumbliness(
                    group.findViewById<View>(checkedId).tag.toString()
                )
            }
        detailContent.findViewById<ChipGroup>(R.id.liquid_measure_chipGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                detailViewModel.setLiquidMeasure(
                    group.findViewById<View>(checkedId).tag.toString()
                )
            }
        detailContent.findViewById<ChipGroup>(R.id.grain_measure_chipGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                detailViewModel.setGrainMeasure(
                    group.findViewById<View>(checkedId).tag.toString()
                )
            }

        detailContent.findViewById<SeekBar>(R.id.grain_amount_seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only drags by the user reach the view model. Progress changes made by the
                    // observers in onCreateView are skipped here.
                    if (fromUser) detailViewModel.setGrainAmount(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

        detailContent.findViewById<SeekBar>(R.id.liquid_amount_seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) detailViewModel.setLiquidAmount(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

        // The minus buttons for liquid and grain both call changeOneStep(false), and the plus
        // buttons both call changeOneStep(true). The view model alone decides which amount
        // changes.
        detailContent.findViewById<Button>(R.id.minus_liquid_amount_button).setOnClickListener {
            detailViewModel.changeOneStep(false)
        }

        detailContent.findViewById<Button>(R.id.plus_liquid_amount_button).setOnClickListener {
            detailViewModel.changeOneStep(true)
        }

        detailContent.findViewById<Button>(R.id.minus_grain_amount_button).setOnClickListener {
            detailViewModel.changeOneStep(false)
        }

        detailContent.findViewById<Button>(R.id.plus_grain_amount_button).setOnClickListener {
            detailViewModel.changeOneStep(true)
        }

        binding.detailContent.findViewById<MaterialButton>(R.id.start_timer_button).setOnClickListener {
            detailViewModel.navigateToTimer()
        }
    }

    override fun onStop() {
        super.onStop()
        // State is saved each time the fragment stops, which includes leaving for the timer
        // screen.
        detailViewModel.saveToSharedPreferences()
    }

    /**
     * [getCerealProportions] gets the proportions JSON from the resources and extracts all proportions for a given cereal
     * as a map of crumbliness to a [Pair] of water amount and cooking time.
     */
    private fun getCerealProportions(cerealName: String): Map<String, Pair<Double, Int>> {
        // The resource is expected to look like {grain: {crumbliness: {"water": number, "time":
        // number}}}. For example, {"g": {"soft": {"water": 2.5, "time": 20}}} with grain "g" gives
        // "soft" -> (2.5, 20).
        val proportionsRaw = activity?.resources?.getString(R.string.proportions)!!
        val proportions =
            JSONObject(proportionsRaw).get(cerealName) as JSONObject
        val keys = proportions.names()!!
        val crumblinessMap = mutableMapOf<String, Pair<Double, Int>>()

        for (i in 0 until keys.length()) {
            val key = keys.get(i) as String
            val value = proportions.get(key) as JSONObject
            // org.json parses 2 as an Integer and 2.0 as a Double. So "water" must be written with
            // a decimal point and "time" without one, or the casts throw ClassCastException.
            crumblinessMap[key] = Pair(
                value.get("water") as Double,
                value.get("time") as Int
            )
        }

        return crumblinessMap
    }

    /**
     * Gets the ratios of the measurement units for a given cereal from the resources.
     */
    private fun getMeasurementRatios(cerealName: String): Map<String, Double> {
        val measurementRatiosRaw = activity?.resources?.getString(R.string.measurementRatios)!!
        // The expected shape is {grain: {unit: ratio}}. Every ratio must be written as a decimal
        // so that the Double cast succeeds.
        val measurementsRatios = JSONObject(measurementRatiosRaw).get(cerealName) as JSONObject
        val keys = measurementsRatios.names()!!

        val measurementRatiosMap = mutableMapOf<String, Double>()
        for (i in 0 until keys.length()) {
            val key = keys.get(i) as String
            measurementRatiosMap[key] = measurementsRatios.get(key) as Double
        }

        return measurementRatiosMap
    }

    /**
     * Gets [HashMap] of [HashMap] of measurement words used to display results,
     * with the glass and tablespoon placeholders replaced by their substitutes
     */
    private fun getMeasurementsOutput(): HashMap<String, HashMap<String, String>> {
        val measurementsOutputRaw = activity?.resources?.getString(R.string.measurement_words)!!
        val glassSubstitute =
            activity?.resources?.getString(R.string.glass_substitute)!!
        val spoonSubstitute =
            activity?.resources?.getString(R.string.tablespoon_substitute)!!
        // In portrait the unit words are put on a new line below the number. In any other
        // orientation they follow after a space.
        val longMessageFlag =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        val measurementsAll = JSONObject(measurementsOutputRaw)
        val measurementKeys = measurementsAll.names()!!
        val measurements: HashMap<String, HashMap<String, String>> =
            hashMapOf()

        // The nested JSON objects are copied into HashMaps of strings. Every innermost value must
        // be a JSON string, or the cast to String fails.
        for (i in 0 until measurementKeys.length()) {
            val measurementKey =
                measurementKeys[i] as String

            val measurementAll = measurementsAll[measurementKey] as JSONObject
            val measurementKeyPropertyKeys = measurementAll.names()!!
            val measurementKeyProperty: HashMap<String, String> =
                hashMapOf()

            for (j in 0 until measurementKeyPropertyKeys.length()) {
                val key = measurementKeyPropertyKeys[j] as String
                val value = measurementAll[key] as String
                measurementKeyProperty[key] = value
            }

            measurements[measurementKey] = measurementKeyProperty
        }

        // Only values of keys that already exist are reassigned, so the HashMaps are not
        // structurally changed while iterating and no ConcurrentModificationException arises. For
        // example, "2 glass_substitute" with a glass substitute of S becomes "2 \nS" in portrait
        // and "2  S" in landscape. Every occurrence of the text "space" becomes a single space.
        for ((measurementKey, measurementKeyProperty) in measurements) {
            for ((key, value) in measurementKeyProperty) {
                measurements[measurementKey]!![key] =
                    value.replace("glass_substitute", if (longMessageFlag) "\n$glassSubstitute" else " $glassSubstitute")
                        .replace(
                            "tablespoon_substitute",
                            if (longMessageFlag) "\n$spoonSubstitute" else " $spoonSubstitute"
                        )
                        .replace("space", " ")
            }
        }
        return measurements
    }

    /**
     * Hides the crumbliness chips that have no proportions for the current cereal
     */
    private fun populateCrumblinessChipGroup() {
        val chipGroup =
            binding.detailContent.findViewById<ChipGroup>(R.id.crumbliness_chipGroup)

        // Every chip's tag must be a String, or the cast throws. Chips are only ever hidden here,
        // never made visible again.
        for (chip in chipGroup) {
            val key = chip.tag as String
            if (!proportionsMap.containsKey(key)) {
                chip.visibility = View.GONE
            }
        }
    }

    /**
     * Sets up the toolbar back button
     */
    private fun setUpBackButton() {
        // The click is forwarded to the activity's back handling, which requires the host to be an
        // AppCompatActivity.
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_button)
        binding.toolbar.setNavigationOnClickListener {
            (activity as AppCompatActivity).onBackPressed()
        }
    }
}
