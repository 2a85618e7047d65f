/*
 * Converts between touch, canvas and screen coordinates of the shirt view.
 */
package com.veldavo.tshirtdesigner.touch;

import android.graphics.Rect;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtView;

public class CoordinateUtils {
	
	public static float toCanvasX(float fingerSpaceX, TshirtView view) {
		// Undoes the view's pan and zoom: finger 250 with offset 50 and scale 2 gives canvas 100.
		return (fingerSpaceX - view.offsetX) / view.scaleFactor;
	}
	
	public static Rect toScreenRect(Rect bounds, int canvasSize, int shirtMargin) {
		// Both sizes are ints, so the subtraction is integer arithmetic before the division by
		// the shirt's design height.
		float factor = (canvasSize - shirtMargin) / App.getInstance().currentShirt.designHeight;
		
		// Scales each edge by factor and shifts it by the shirt origin; left 10, factor 2 and
		// shirtLeft 40 give 60. The casts truncate toward zero.
		return new Rect((int) (App.getInstance().shirtLeft + bounds.left * factor), 
				(int) (App.getInstance().shirtTop + bounds.top * factor),
				(int) (App.getInstance().shirtLeft + bounds.right * factor), 
				(int) (App.getInstance().shirtTop + bounds.bottom * factor)
		);
	}

	public static float toCanvasY(float fingerSpaceY, TshirtView view) {
		return (fingerSpaceY - view.offsetY) / view.scaleFactor;
	}
}
