package com.veldavo.tshirtdesigner.shirts;

import android.graphics.Rect;

public class ShirtLeft extends ShirtImage {
	
	/**
	 * Bounds here are 154 wide by 145 tall, much smaller than the front and back region.
	 */
	public ShirtLeft(int size) {
		// Bounds of acceptable design region
		bounds = new Rect(525,250,679,395);
		
		// Set fileName and designHeight based on size
		switch (size) {
			// Unlisted sizes leave fileName null and designHeight 0.
			case 500:
				fileName = "tshirt_left_500.png";
				designHeight = 1100;
				break;
			case 800:
				fileName = "tshirt_left_800.png";
				designHeight = 1100;
				break;
			case 1100:
				fileName = "tshirt_left_1100.png";
				designHeight = 1100;
				break;
		}
	}

}
