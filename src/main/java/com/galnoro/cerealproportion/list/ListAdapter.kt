/*
 * Feeds a RecyclerView with one parallax row per entry of the cereals string array, showing that
 * name over the image at the same index of the images typed array. Data binding gives each bound
 * holder the shared click listener, its position and that image id, so a tap reports both values
 * to the callback the caller supplied.
 */
package com.galnoro.cerealproportion.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnoro.cerealproportion.R
import com.galnoro.cerealproportion.databinding.ParallaxRecyclerViewItemBinding
import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder

class ListAdapter(context: Context, private val isLandscapeOrientation: Boolean,
                  private val cerealItemClickListener: CerealItemClickListener) :
                    RecyclerView.Adapter<ListAdapter.ViewHolder>() {

    /**
     * The row count comes from this array, so the images array needs at least as many entries or
     * binding fails with an index error.
     */
    private val cerealsArray: Array<out String> = context.resources.getStringArray(R.array.cereals)
    private val imageResources: IntArray

    init {
        val idCollection = mutableListOf<Int>()
        val typedArray = context.resources.obtainTypedArray(R.array.images)
        for (typedArrayIndex in 0 until typedArray.length()) {
            // An entry that is not a resource yields 0, the default given here.
            idCollection.add(typedArray.getResourceId(typedArrayIndex, 0))
        }
        // The typed array goes back to the system once its ids are copied out.
        typedArray.recycle()
        imageResources = idCollection.toIntArray()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val binding = ParallaxRecyclerViewItemBinding.inflate(layoutInflater, viewGroup, false)
        return ViewHolder(binding, imageResources)
    }

    override fun getItemCount() = cerealsArray.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.textView.text = cerealsArray[position]
        viewHolder.backgroundImage.setImageResource(imageResources[position])
        viewHolder.backgroundImage.reuse()
        viewHolder.backgroundImage.centerCrop(isLandscapeOrientation)
        viewHolder.bind(cerealItemClickListener)
    }

    class ViewHolder(private val binding: ParallaxRecyclerViewItemBinding,
                     private val imageResources: IntArray) : ParallaxViewHolder(binding.root) {
        val textView: TextView = binding.cerealListTextView

        fun bind(cerealItemClickListener: CerealItemClickListener) {
            binding.clickListener = cerealItemClickListener
            // The bound position and image come from adapterPosition, not from the position
            // argument of onBindViewHolder.
            binding.position = adapterPosition
            binding.imageResource = imageResources[adapterPosition]
            binding.executePendingBindings()
        }

        override fun getParallaxImageId() = R.id.cerealListBackground_imageView
    }

    class CerealItemClickListener(val clickListener: ((position: Int, imageResourceId: Int) -> Unit)) {
        fun onClick(position: Int, imageResource: Int) = clickListener(position, imageResource)
    }
}
