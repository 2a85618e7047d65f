package com.veldavo.tshirtdesigner;

import android.view.ScaleGestureDetector;

import com.veldavo.tshirtdesigner.touch.CanvasBoundsClamper;

/**
 * android.view.ScaleGestureDetector.SimpleOnScaleGestureListener class.
 * Will be called from the Android framework to make this processing.
 * Listener gets the process of the pinch gesture from OS and updates the zoom of the view.
 */
class TshirtScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final TshirtView view;
	
	TshirtScaleListener(TshirtView view) {
		this.view = view;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Scale changes multiply, so successive pinch steps compound.
		view.scaleFactor *= detector.getScaleFactor();
		// Don't let the object get too small or too large.
		view.scaleFactor = Math.max(view.minScaleFactor, Math.min(view.scaleFactor, view.maxScaleFactor));
		// translation that follows the new scale around the focus point
		view.offsetX = view.focusX - view.focusCanvasX * view.scaleFactor;
		view.offsetY = view.focusY - view.focusCanvasY * view.scaleFactor;

		// Clamping runs after the translation, so it can override the focus-following offset.
		if (view.clampToBounds)
			CanvasBoundsClamper.clampCanvasPosition(view); // after scaling - let's make sure we are within the limits again

		// True tells the detector the event was used, so the factor resets for the next step.
		return true;
	}
}
