/*
 * Tells whether a touch lands on a resize handle at a corner of the selected item. Each test
 * converts the touch to canvas coordinates and compares it with the item's bounds, widened by the
 * touch padding and the handle size. Both are divided by the scale factor, so the targets keep
 * their screen size at any zoom. A test returns false when no item is selected.
 */
package com.veldavo.tshirtdesigner.touch;

import android.view.MotionEvent;

import com.veldavo.tshirtdesigner.TshirtView;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

public class TouchHitTester {

	// Each test checks whether the touch lies on a handle at a corner of the selected item
	
	public static boolean isInBottomRightHandle(MotionEvent event, TshirtView view) {
		boolean insideHandle = false;
		float fingerX = CoordinateUtils.toCanvasX(event.getX(), view);
		float fingerY = CoordinateUtils.toCanvasY(event.getY(), view);

		if (view.activity.toolController.hasSelectedItem() && view.showBottomRightHandle) {
			TshirtDrawableItemV2 item = view.activity.toolController.getSelectedItem();
			
			float touch_padding = view.touchPadding / view.scaleFactor;
		    float rightX = item.getObjectXPos() + item.getObjectXsize() + touch_padding;
			float bottomY = item.getObjectYPos() + item.getObjectYsize() + touch_padding;
			
			// Math.round yields whole canvas units; handleSize 30 at scale 2 gives 15.
			float handle_padding = Math.round(view.handleSize / view.scaleFactor);
			float handleRightX = rightX + touch_padding + handle_padding;
		    float handleBottomY = bottomY + touch_padding + handle_padding;			
			
			// With item x 100, width 50, touch padding 10 and handle padding 15, rightX is 160 and
			// handleRightX is 185. X then matches from 150, the item's right edge, up to 185.
			if ((fingerX - rightX + touch_padding) > 0 && (fingerX-handleRightX) < 0) {
				if ((fingerY - bottomY + touch_padding) > 0 && (fingerY - handleBottomY) < 0) {
					insideHandle = true;
				}
			}
		}
		return insideHandle;
	}
	
	public static boolean isInTopLeftHandle(MotionEvent event, TshirtView view) {
		boolean insideHandle = false;
		float fingerX = CoordinateUtils.toCanvasX(event.getX(), view);
		float fingerY = CoordinateUtils.toCanvasY(event.getY(), view);

		if (view.activity.toolController.hasSelectedItem() && view.showTopLeftHandle) {
			TshirtDrawableItemV2 item = view.activity.toolController.getSelectedItem();
			
			float touch_padding = view.touchPadding / view.scaleFactor;
		    float leftX = item.getObjectXPos() - touch_padding;
			float topY = item.getObjectYPos() - touch_padding;
			
			float handle_padding = Math.round(view.handleSize / view.scaleFactor);
			float handleLeftX = leftX - handle_padding;
		    float handleTopY = topY - handle_padding;		
			
			// These bounds reduce to the left edge minus twice the touch padding minus the handle
			// padding, up to the left edge itself: x 100 with paddings 10 and 15 matches from 65
			// to 100.
			if ((fingerX - handleLeftX + touch_padding) > 0 && (fingerX - (handleLeftX + handle_padding) - touch_padding) < 0) {
				if ((fingerY - handleTopY + touch_padding) > 0 && (fingerY - (handleTopY + handle_padding) - touch_padding) < 0) {
					insideHandle = true;
				}
			}
		}
		return insideHandle;
	}
	
	public static boolean isInBottomLeftHandle(MotionEvent event, TshirtView view) {
		boolean insideHandle = false;
		float fingerX = CoordinateUtils.toCanvasX(event.getX(), view);
		float fingerY = CoordinateUtils.toCanvasY(event.getY(), view);
		// No handle-visibility flag is read here, so this test runs whenever an item is selected.
		if (view.activity.toolController.hasSelectedItem()) {
			TshirtDrawableItemV2 item = view.activity.toolController.getSelectedItem();			
			
			float touch_padding = view.touchPadding / view.scaleFactor;
		    float leftX = item.getObjectXPos() - touch_padding;
			float bottomY = item.getObjectYPos() + touch_padding + item.getObjectYsize();
			
			float handle_padding = Math.round(view.handleSize / view.scaleFactor);
			float handleLeftX = leftX - handle_padding;
		    float handleBottomY = bottomY + handle_padding;		
			
			if ((fingerX - handleLeftX + touch_padding) > 0 && (fingerX - (handleLeftX + handle_padding) - touch_padding) < 0) {
				// Y spans from the item's bottom edge to twice the touch padding plus the handle
				// padding below it.
				if ((fingerY - bottomY + touch_padding) > 0 && (fingerY - handleBottomY - touch_padding) < 0) {
					insideHandle = true;
				}
			}
		}
		return insideHandle;
	}
}
