package com.veldavo.tshirtdesigner.touch;

import android.graphics.Rect;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtView;

public class CoordinateUtils {
	
	public static float toCanvasX(float fingerSpaceX, TshirtView view) {
		// Inverse of the view transform: subtract the pan offset, then divide by scale. Offset
		// 100, scale 2, touch at 300 gives 100.
		return (fingerSpaceX - view.offsetX) / view.scaleFactor;
	}
	
	public static Rect toScreenRect(Rect item, int screenPhysicalWidth, int prevPhysicalWidth) {
		// Both widths are ints, so the subtraction is integer arithmetic before the division by
		// the tool's design height.
		float factor = (screenPhysicalWidth - prevPhysicalWidth) / App.getInstance().currentTool.designHeight;
		
		// Output is cast to int, dropping fractional pixels.
		return new Rect((int) (App.getInstance().offsetY + item.left * factor), 
				(int) (App.getInstance().rotation + item.top * factor),
				(int) (App.getInstance().offsetY + item.right * factor), 
				(int) (App.getInstance().rotation + item.bottom * factor)
		);
	}

	public static float toCanvasY(float fingerSpaceY, TshirtView view) {
		return (fingerSpaceY - view.offsetY) / view.scaleFactor;
	}
}
