/*
 * Shows the cereal list and opens the detail screen when a row is tapped. The adapter gets the
 * application context, whether the screen is in landscape, and a listener that passes the tapped
 * position and image id as navigation arguments.
 */
package com.galnoro.cerealproportion.list

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.databinding.ListFragmentBinding

class ListFragment : Fragment() {

    private lateinit var binding: ListFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_fragment, container, false)
        binding.lifecycleOwner = this
        // This is passed to the adapter, which uses it for each row's centerCrop.
        val isLandscapeOrientation = resources.configuration.orientation == ORIENTATION_LANDSCAPE

        with (binding.recyclerView) {
            setHasFixedSize(true)
            val cerealClickListener = ListAdapter.CerealItemClickListener { position, imageResourceId ->
                findNavController().navigate(
                    ListFragmentDirections.actionListFragmentToDetailFragment(position, imageResourceId)
                )
            }
            // The adapter reads its string and image arrays from this context in its constructor.
            adapter = ListAdapter(activity!!.applicationContext, isLandscapeOrientation, cerealClickListener)
            layoutManager = LinearLayoutManager(activity)
        }

        return binding.root
    }
}
