/*
 * Fields that shirt subclass constructors fill in for one shirt view.
 */
package com.veldavo.tshirtdesigner.shirts;

import android.graphics.Rect;

public abstract class ShirtImage {
	
	public String fileName;
	public float designHeight;

	public Rect bounds;
	
}
