/*
 * Describes one item drawn on a design (text, rectangle, circle or image) with its font path,
 * colours, outline, position, size, raw dimensions and selection state. The constructors fill in
 * defaults by type, and plain getters and setters change the rest. It is Serializable: the plain
 * fields are written, but the Bitmap and Typeface are transient, so after a read only the file
 * name and font path remain and the live objects must be set again.
 */
package com.veldavo.tshirtdesigner.drawable_items;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;

public class TshirtDrawableItemV2 implements Serializable{

	/**
	 * A fixed id lets bytes written earlier still read back; changing it makes those reads fail
	 * and deserialize return null.
	 */
	private static final long serialVersionUID = 8789180840722806909L;
	public int icon;
	/**
	 * Holds TEXT, RECT, CIRCLE or IMAGE, though setType accepts any int without a check.
	 */
	private int type;
	public final static int TEXT = 0;
	public final static int RECT = 1;
	public final static int CIRCLE = 2;
	public final static int IMAGE = 3;
	
	private String text;
	private String typeface;
	
	private int color, outlineColor, outlineWeight;
	private float textSize;

	/**
	 * True by default; only the typed constructor clears it, and only for RECT and CIRCLE.
	 */
	public boolean keepAspectRatio = true;
	private String originalFileName;
	private int rawWidth, rawHeight;
	
	private boolean isSelected;
	
	private float objectXPos, objectYPos, objectXsize, objectYsize;
	
	/**
	 * Transient fields are skipped by serialization, so both come back null after a read.
	 */
	private transient Bitmap image = null;
	private transient Typeface typefaceResource = null;

	

	public TshirtDrawableItemV2(int type, String txt) {
		this.type = type;
		this.text = txt;
		
		// Anything not RECT or CIRCLE (TEXT, IMAGE or an unknown int) gets text size 90, while
		// shapes keep textSize 0 and drop aspect locking, e.g. (CIRCLE, null) gives size 0 and
		// keepAspectRatio false. Both branches share the grey fill and the darker zero-weight
		// outline, and typeface stays null.
		if (type != RECT && type != CIRCLE) {
			this.textSize = 90;
			this.color = Color.rgb(109, 109, 109);
			this.outlineColor = Color.rgb(50, 50, 50);
			this.outlineWeight = 0;
		} else {
			this.color = Color.rgb(109, 109, 109);
			this.outlineColor = Color.rgb(50, 50, 50);
			this.outlineWeight = 0;
			this.keepAspectRatio = false;
		}
		// Every item made by this constructor starts out selected.
		isSelected = true;
	}
	
	/**
	 * Makes a text item with a larger default size, 120 against 90, and is the only constructor
	 * that sets a font path.
	 */
	public TshirtDrawableItemV2(String txt) {
		this.type = TEXT;
		this.text = txt;
		
		isSelected = true;
		
		this.textSize = 120;
		this.color = Color.rgb(109, 109, 109);
		this.outlineColor = Color.rgb(50, 50, 50);
		this.outlineWeight = 0;
		this.typeface = "fonts/oflgoudystm.otf";
	}

	public int getColor() {
		return color;
	}

	public Bitmap getImage() {
		return image;
	}

	public float getObjectXPos() {
		return objectXPos;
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

	public String getOriginalFileName() {
		return originalFileName;
	}

	public int getOutlineColor() {
		return outlineColor;
	}

	public int getOutlineWeight() {
		return outlineWeight;
	}

	public int getRawHeight() {
		return rawHeight;
	}

	public int getRawWidth() {
		return rawWidth;
	}

	public String getText() {
		return text;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getType() {
		return type;
	}

	public String getTypeface() {
		return typeface;
	}

	public Typeface getTypefaceResource() {
		return typefaceResource;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setObjectXPos(float objectXPos) {
		this.objectXPos = objectXPos;
	}

	public void setObjectXsize(float objectXsize) {
		this.objectXsize = objectXsize;
	}

	public void setObjectYPos(float objectYPos) {
		this.objectYPos = objectYPos;
	}

	public void setObjectYsize(float objectYsize) {
		this.objectYsize = objectYsize;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	public void setOutlineColor(int outlineColor) {
		this.outlineColor = outlineColor;
	}

	public void setOutlineWeight(int outlineWeight) {
		this.outlineWeight = outlineWeight;
	}

	public void setRawHeight(int rawHeight) {
		this.rawHeight = rawHeight;
	}

	public void setRawWidth(int rawWidth) {
		this.rawWidth = rawWidth;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeface(String typeface) {
		this.typeface = typeface;
	}

	public void setTypefaceResource(Typeface typefaceResource) {
		this.typefaceResource = typefaceResource;
	}

	@Override
    public String toString () {
		
        // Returns null for items made without text, such as a shape built with a null string.
        return text;
    }
	
}
