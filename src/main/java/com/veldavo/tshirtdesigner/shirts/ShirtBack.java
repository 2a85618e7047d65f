package com.veldavo.tshirtdesigner.shirts;

import android.graphics.Rect;

/*
Shirt Back

Design Region (left): X = 318
Design Region (right): X = 784
Design Region (top): Y = 156
Design Region (bottom): Y = 752
*/

public class ShirtBack extends ShirtImage {
	
	public ShirtBack(int size) {
		// Bounds of acceptable design region
		bounds = new Rect(318, 156, 784, 752);		
		
		// Set fileName and designHeight based on size
		switch (size) {
			// Only 500, 800 and 1100 are handled; any other size leaves fileName null and
			// designHeight 0.
			case 500:
				fileName = "tshirt_back_500.png";
				designHeight = 1100;
				break;
			case 800:
				fileName = "tshirt_back_800.png";
				designHeight = 1100;
				break;
			// designHeight stays 1100 for every size, so only the image file changes with size.
			case 1100:
				fileName = "tshirt_back_1100.png";
				designHeight = 1100;
				break;
		}
	}

}
