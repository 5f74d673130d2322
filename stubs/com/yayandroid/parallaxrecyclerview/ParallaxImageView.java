/*
 * Stand-in for the parallax list library's image view, which no registry here serves: it crops
 * its image to fill the view with room to spare, and shifts the image against the row's place on
 * screen each time the window scrolls.
 */
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

public class ParallaxImageView extends AppCompatImageView implements ViewTreeObserver.OnScrollChangedListener {

    /** How much taller than the view the image is scaled, leaving room to shift. */
    private float zoom = 1.5f;
    /** From -0.5 (row at the top of the screen) to 0.5 (at the bottom); 0 keeps the image centred. */
    private float shift;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Re-centres the image of a recycled row until the next scroll. */
    public void reuse() {
        shift = 0;
        updateMatrix();
    }

    /** Wide landscape rows show more of the image and shift less. */
    public void centerCrop(boolean isLandscape) {
        zoom = isLandscape ? 1.2f : 1.5f;
        updateMatrix();
    }

    @Override
    public void onScrollChanged() {
        int[] location = new int[2];
        getLocationInWindow(location);
        View root = getRootView();
        if (root.getHeight() == 0) return;
        shift = (location[1] + getHeight() / 2f) / root.getHeight() - 0.5f;
        updateMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) return;
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.max(getWidth() / width, getHeight() * zoom / height);
        float spare = height * scale - getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2, -spare / 2 - shift * spare);
        setImageMatrix(matrix);
    }
}
