package com.veldavo.tshirtdesigner.shirts;

import android.graphics.Rect;

public class ShirtRight extends ShirtImage {
	
	/**
	 * Same 154 by 145 region as the left view, shifted 103 pixels further left.
	 */
	public ShirtRight(int size) {
		// Bounds of acceptable design region
		bounds = new Rect(422,250,576,395);
		
		// Set fileName and designHeight based on size
		switch (size) {
			// Unlisted sizes leave fileName null and designHeight 0.
			case 500:
				fileName = "tshirt_right_500.png";
				designHeight = 1100;
				break;
			case 800:
				fileName = "tshirt_right_800.png";
				designHeight = 1100;
				break;
			case 1100:
				fileName = "tshirt_right_1100.png";
				designHeight = 1100;
				break;
		}
	}

}
