package com.talsaza.customerengage5_plymart;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class ScalingGallery extends Gallery
{

    /**
     * Public static constants
     */
    public static final int ITEM_SPACING = -20;

    // Scale reduction per step away from the center, alpha factor for
    // items out of focus, and extra horizontal shift of the side items.
    private static final float SIZE_SCALE_MULTIPLIER = 0.25f;
    private static final float ALPHA_SCALE_MULTIPLIER = 0.5f;
    private static final float X_OFFSET = 20.0f;

    /**
     * Used for the order in which children are drawn
     */
    private int mLastDrawnPosition;

    /**
     * Interface for setting hit area of views drawn by this view group
     */
    public static interface SetHitRectInterface
    {
        public void setHitRect(RectF rect);
    }

    /**
     * Constructor used when inflating this view from a layout XML.
     */
    public ScalingGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Enable per-child static transformations and custom drawing order
        this.setStaticTransformationsEnabled(true);
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation)
    {
        // Make sure that the view gets invalidated (refreshed)
        child.invalidate();

        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_BOTH);

        // Calculate the number of views away from the center
        int diffFromCenter = getSelectedItemPosition() - getPositionForView(child);
        int absDiffFromCenter = Math.abs(diffFromCenter);

        // Calculate the hit box location transformation.
        // The hit box is used for detecting item tapping.
        float transformedL = child.getLeft();
        float transformedT = child.getTop();
        float transformedR = child.getRight();
        float transformedB = child.getBottom();

        Matrix transformationMatrix = transformation.getMatrix();
        RectF transformedRect = new RectF(); // Use zero value set

        // We only need to do this transformation for those that
        // are not at the center. The one at the center is left unscaled.
        if (diffFromCenter != 0)
        {
            int height = child.getMeasuredHeight();
            int width = child.getMeasuredWidth();

            // Scale all the child View images down to some percentage based
            // on how far away they are from the center.
            float scale = 1.0f - (absDiffFromCenter * SIZE_SCALE_MULTIPLIER);

            if (scale < 0.0f) scale = 0;
            transformationMatrix.setScale(scale, scale);

            // Shift the child View in the X-dimension, so that they do not overlap
            float xShift = 0.0f;
            if (diffFromCenter >= 0)
            {
                // Note, we're using absDiffFromCenter rather than diffFromCenter
                for (int i = absDiffFromCenter; i > 0; i--)
                {
                    float xShiftFactor = SIZE_SCALE_MULTIPLIER * i; // Diminish the effect of shifting
                    xShift += xShiftFactor * width;
                }

                // Image moves the right, so add some additional X- shift
                xShift += X_OFFSET;
            }
            else
            {
                // Image moves to the left, shifted by the scaled width plus the X- offset
                xShift = -((absDiffFromCenter - 1) * SIZE_SCALE_MULTIPLIER * width + X_OFFSET);
            }

            // Shift the Image Views downward to center view vertically
            float yShift = SIZE_SCALE_MULTIPLIER * absDiffFromCenter * height / 2;

            transformationMatrix.postTranslate(xShift, yShift);

            // Set the alpha value for all the items that are not in focus
            float alpha = ((1.0f / absDiffFromCenter) * ALPHA_SCALE_MULTIPLIER);
            transformation.setAlpha(alpha);

            // Create an adjusted set of parameters describing where the image will
            // actually be drawn. These will be used for hit testing purposes.
            transformedL += xShift;
            transformedT += yShift;
            transformedR = transformedL + width * scale;
            transformedB = transformedT + height * scale;

            transformedRect = new RectF(transformedL, transformedT,
                                        transformedR, transformedB);
        }
        else
        {
            // We're at the center view - so don't transform it.
            transformedRect = new RectF(transformedL, transformedT,
                                        transformedR, transformedB);
        }

        // Place all Image Views in a ScalingGalleryItemLayout
        // and set the hit box.
        ((SetHitRectInterface) child).setHitRect(transformedRect);

        return true;

    }



    /* (non-Javadoc)
     * @see android.widget.Gallery#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int num = this.getLastVisiblePosition() - this.getFirstVisiblePosition();
        if (num > 0) return;

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i)
    {
        // Items left of the selected one are drawn in list order, items right
        // of it in reverse order, and the selected item last, so that it
        // appears on top. It's a Z ordering problem.

        // If at the start, reset the last drawn position.
        if (i == 0)
        {
            mLastDrawnPosition = 0;
        }

        // This is the position in the list of images (not drawing order) of
        // the selected image.
        int centerItem = this.getSelectedItemPosition() - this.getFirstVisiblePosition();

        if (i == childCount - 1)
        {
            // Draw the selected item last, as the Z top-item.
            i = centerItem;
        }
        else if (i < centerItem)
        {
            // These are always drawn from first to last
        }
        else
        {
            // These are always in reverse order
            mLastDrawnPosition++;
            i = childCount - mLastDrawnPosition;
        }

        return i;
    }

}
