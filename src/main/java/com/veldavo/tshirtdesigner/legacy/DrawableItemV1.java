/*
 * Holds one drawn item in an older stored layout, with the same kinds of values as
 * TshirtDrawableItemV2: type, text, font path, colours, outline, raw size, position, size and
 * flags. It is Serializable without a declared serialVersionUID, so the id is computed from the
 * class shape, and any change to its members stops earlier bytes from reading back. Bitmap and
 * Typeface are transient and stay null after a read until their setters run.
 */
package com.veldavo.tshirtdesigner.legacy;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.io.Serializable;

public class DrawableItemV1 implements Serializable {
	private int type;
	/**
	 * Defaults to false here, unlike the item class in drawable_items, where it starts true; it
	 * has no accessor and is read or written directly.
	 */
	public boolean keepAspectRatio;
	private String originalFileName;
		
	private String text;
	private int color, outlineColor, outlineWeight, rawWidth, rawHeight;
	private boolean isSelected;
	private float textSize, objectXPos, objectYPos, objectXsize, objectYsize;
	
	private String typeface;
	/**
	 * Skipped by serialization together with typefaceResource, so both must be set again on each
	 * loaded item.
	 */
	private transient Bitmap image;
	private transient Typeface typefaceResource;

	/**
	 * type has no setter, so it is 0 on a new instance and otherwise holds only what
	 * deserialization restored.
	 */
	public int getType() {
		return type;
	}

	public void setObjectXPos(float objectXPos) {
		this.objectXPos = objectXPos;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public void setTypefaceResource(Typeface typefaceResource) {
		this.typefaceResource = typefaceResource;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public void setObjectXsize(float objectXsize) {
		this.objectXsize = objectXsize;
	}

	public void setOutlineColor(int outlineColor) {
		this.outlineColor = outlineColor;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setObjectYPos(float objectYPos) {
		this.objectYPos = objectYPos;
	}

	public void setOutlineWeight(int outlineWeight) {
		this.outlineWeight = outlineWeight;
	}

	public void setTypeface(String typeface) {
		this.typeface = typeface;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setObjectYsize(float objectYsize) {
		this.objectYsize = objectYsize;
	}

	public void setRawHeight(int rawHeight) {
		this.rawHeight = rawHeight;
	}

	public float getObjectXPos() {
		return objectXPos;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setRawWidth(int rawWidth) {
		this.rawWidth = rawWidth;
	}

	public float getObjectXsize() {
		return objectXsize;
	}
	
	public float getObjectYPos() {
		return objectYPos;
	}

	public float getObjectYsize() {
		return objectYsize;
	}
	
	public float getTextSize() {
		return textSize;
	}

	public int getColor() {
		return color;
	}

	public int getOutlineColor() {
		return outlineColor;
	}

	public int getOutlineWeight() {
		return outlineWeight;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTypeface() {
		return typeface;
	}

	public Typeface getTypefaceResource() {
		return typefaceResource;
	}

	@Override
    public String toString () {
		
        // Returns null when text was never set.
        return text;
    }
	
}
