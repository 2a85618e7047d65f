package com.veldavo.tshirtdesigner;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The design format of the first version, kept so that stored designs can be read and migrated
 * to TshirtDesignV2. The item lists hold legacy.DrawableItemV1 objects.
 */
public class DesignV1 implements Serializable {
	/**
	 * Fixed at 1 so stored designs keep deserializing; a different value makes old streams throw
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String designName;
	private int id;
	private int tshirtColor;
	public int garmentSide;
	/**
	 * Raw lists: elements are not type-checked on read, so each must be cast when used.
	 */
	public ArrayList frontItems = new ArrayList();
	public ArrayList backItems = new ArrayList();
	public ArrayList leftItems = new ArrayList();
	public ArrayList rightItems = new ArrayList();
	public ArrayList currentItems = new ArrayList();

	public String getDesignName() {
		return designName;
	}

	public void setDesignName(String designName) {
		this.designName = designName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTshirtColor() {
		return tshirtColor;
	}

	public void setTshirtColor(int tshirtColor) {
		this.tshirtColor = tshirtColor;
	}

	public void setFrontItems(ArrayList frontItems) {
		this.frontItems = frontItems;
	}

	public void setGarmentSide(int garmentSide) {
		this.garmentSide = garmentSide;
	}
}
