/*
 * Every touch goes first to a ScaleGestureDetector, whose listener scales the shared matrix around
 * the pinch focus point. The touch listener translates the same matrix for one-finger drags. After
 * each change, fixTranslation clamps the offset, and setImageMatrix switches the view to MATRIX
 * scale type. While unzoomed, the view lays out with FIT_CENTER and the matrix copies that fit, so
 * zooming starts from the fitted image.
 */
package com.talsaza.customerengage5_plymart;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (between 1x and maxZoom) and pans with one finger while
 * zoomed. The image matrix holds the zoom and the offset.
 */
public class TouchImageView extends ImageView {

	Matrix matrix = new Matrix();
	/**
	 * Zoom relative to the fitted image, kept within [1, maxScale]. A value of 1 means not zoomed,
	 * and several checks test for exactly 1f.
	 */
	float saveScale = 1f;
	float maxScale = 3f;
	/**
	 * Pointer position from the previous event, used to compute drag deltas.
	 */
	PointF last = new PointF();
	ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setClickable(true);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mScaleDetector.onTouchEvent(event);
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					last.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					// Panning happens only when zoomed, with one finger, and outside a pinch, so
					// finger motion during a pinch does not also drag the image.
					if (saveScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
						matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
						fixTranslation();
						setImageMatrix(matrix);
					}
					// The reference point is updated on every move, including moves that did not
					// pan, so the next delta starts from the current finger position.
					last.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_POINTER_UP:
					last.set(event.getX(), event.getY());
					break;
				}
				// Returning false leaves the event for the view's own touch handling after the
				// zoom and pan work.
				return false;
			}
		});
	}

	public void setMaxZoom(float x) {
		maxScale = x;
	}

	@Override
	public void setImageMatrix(Matrix m) {
		// MATRIX scale type makes the view draw with the given matrix instead of its fit rule.
		setScaleType(ScaleType.MATRIX);
		super.setImageMatrix(m);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only while unzoomed, the image is re-fitted to the new size and that fit becomes the
		// base matrix. A zoomed image keeps its matrix.
		if (saveScale == 1f) {
			setScaleType(ScaleType.FIT_CENTER);
			matrix.set(getImageMatrix());
		}
	}

	// Keeps the zoomed image covering the view: no gap at any edge when it is larger than the view.
	private void fixTranslation() {
		if (getDrawable() == null) {
			return;
		}
		float[] m = new float[9];
		matrix.getValues(m);
		float w = getDrawable().getIntrinsicWidth() * m[Matrix.MSCALE_X];
		float h = getDrawable().getIntrinsicHeight() * m[Matrix.MSCALE_Y];
		float dx = fix(m[Matrix.MTRANS_X], getWidth(), w);
		float dy = fix(m[Matrix.MTRANS_Y], getHeight(), h);
		matrix.postTranslate(dx, dy);
	}

	/**
	 * Returns the shift that brings the offset back into range. Example: view 100 with content 300
	 * gives the range [-200, 0], so an offset of 20 returns -20 and an offset of -250 returns 50.
	 * Content 60 in view 100 gives [0, 40], which keeps it fully inside.
	 */
	private float fix(float trans, float viewSize, float contentSize) {
		float min, max;
		if (contentSize <= viewSize) {
			min = 0;
			max = viewSize - contentSize;
		} else {
			min = viewSize - contentSize;
			max = 0;
		}
		if (trans < min) {
			return min - trans;
		}
		if (trans > max) {
			return max - trans;
		}
		return 0;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// The fitted matrix is captured again at the start of a pinch from 1x, so any
			// re-layout since the last zoom is taken into account.
			if (saveScale == 1f) {
				matrix.set(getImageMatrix());
			}
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			// Example: saveScale 2.5, factor 1.5 and maxScale 3 give 3.75, clamped to 3. The
			// factor then becomes 1.2, so the matrix grows by 1.2 and saveScale ends at 3.
			float newScale = Math.max(1f, Math.min(saveScale * factor, maxScale));
			factor = newScale / saveScale;
			saveScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			fixTranslation();
			setImageMatrix(matrix);
			return true;
		}
	}
}
