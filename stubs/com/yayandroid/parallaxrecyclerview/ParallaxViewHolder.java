/*
 * Stand-in for the parallax list library's view holder, which no registry here serves: a row
 * holding one ParallaxImageView, found by the id that the subclass names.
 */
package com.yayandroid.parallaxrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ParallaxViewHolder extends RecyclerView.ViewHolder {

    public ParallaxViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getParallaxImageId();

    public ParallaxImageView getBackgroundImage() {
        return itemView.findViewById(getParallaxImageId());
    }
}
