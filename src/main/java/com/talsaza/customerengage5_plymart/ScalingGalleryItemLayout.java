package com.talsaza.customerengage5_plymart;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Since we are distorting the child views of the Gallery into "overlapping images",
 * the associated x/y hit rects for each of the child views is distorted. This is
 * especially true if any of the image graphics include viewable drop shadows. We
 * need to know the distorted location of the child views so that we can allow
 * interaction with the transformed view objects.
 *
 * Here is where we tie into the childRect associated with each child view during
 * our the static transformation. We provide a getHitRect function so that work even
 * with a distorted view location.
 *
 */
public class ScalingGalleryItemLayout extends LinearLayout implements ScalingGallery.SetHitRectInterface
{
    private Rect mTransformedRect;

    public ScalingGalleryItemLayout(Context context)
    {
        super(context);
    }

    public ScalingGalleryItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ScalingGalleryItemLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setHitRect(RectF newRect)
    {
        if (newRect != null)
        {
            if (mTransformedRect == null)
            {
                mTransformedRect = new Rect();
            }

            newRect.round(mTransformedRect);
        }
    }

    @Override
    public void getHitRect(Rect outRect)
    {
        if (mTransformedRect == null)
        {
            super.getHitRect(outRect);
        }
        else
        {
            outRect.set(mTransformedRect);
        }
    }
}
