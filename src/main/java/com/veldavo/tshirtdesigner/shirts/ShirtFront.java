package com.veldavo.tshirtdesigner.shirts;

import android.graphics.Rect;

/*
Shirt Front

Design Region (left): X = 318
Design Region (right): X = 784
Design Region (top): Y = 156
Design Region (bottom): Y = 752
*/

public class ShirtFront extends ShirtImage {
	
	public ShirtFront(int size) {
		// Bounds of acceptable design region
		bounds = new Rect(318, 156, 784, 752);		
		
		// Set fileName and designHeight based on size
		switch (size) {
			// Sizes other than 500, 800 or 1100 fall through, leaving fileName null and
			// designHeight 0.
			case 500:
				fileName = "tshirt_front_500.png";
				designHeight = 1100;
				break;
			case 800:
				fileName = "tshirt_front_800.png";
				designHeight = 1100;
				break;
			// All three sizes share designHeight 1100 and the same bounds; only the file name
			// differs.
			case 1100:
				fileName = "tshirt_front_1100.png";
				designHeight = 1100;
				break;
		}
	}

}
