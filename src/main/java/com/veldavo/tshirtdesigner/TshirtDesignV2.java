/*
 * A serializable T-shirt design holding a name, database id, shirt color, per-size quantities and
 * one item list per garment side. A separate current-list reference points at the side being
 * edited.
 */
package com.veldavo.tshirtdesigner;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

public class TshirtDesignV2 implements Serializable {
	/**
	 * A fixed serial id keeps stored instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = -3418680622815201464L;
	public static final int VERSION = 2;
	
	/**
	 * Values used by currentGarmentSide to name the side being shown.
	 */
	public static final int FRONT = 0;
	public static final int LEFT = 1;
	public static final int BACK = 2;
	public static final int RIGHT = 3;
	
	private String designName;
	private int id;
	
	private int tshirtColor = Color.WHITE;
	public ArrayList frontTshirtItemsList;
	public ArrayList backTshirtItemsList;
	public ArrayList leftTshirtItemsList;
	public ArrayList rightTshirtItemsList;
	/**
	 * Meant to alias one of the four side lists, so edits through it change that side.
	 */
	public ArrayList currentTshirtItemsList;
	
	//quantities per size
	public int quantityS;
	public int quantityM;
	public int quantityL;
	public int quantityXL;
	
	//womens quantities per size
	public int quantityWS;
	public int quantityWM;
	public int quantityWL;
	public int quantityWXL;
	public int quantityW2XL;
	
	//Youth quantities per size
	public int quantityYS;
	public int quantityYM;
	public int quantityYL;
	public int quantityYXL;
	
	//oversize quantities per size
	public int quantity2XL;
	public int quantity3XL;
	public int quantity4XL;
	public int quantity5XL;
	
	public int currentGarmentSide = TshirtDesignV2.FRONT;
	
    public TshirtDesignV2() {
    	frontTshirtItemsList = new ArrayList();
    	backTshirtItemsList = new ArrayList();
    	leftTshirtItemsList = new ArrayList();
    	rightTshirtItemsList = new ArrayList();
    	// Starts as the same object as the front list, matching the default current side FRONT.
    	currentTshirtItemsList = frontTshirtItemsList;
    }
    
    public int getId(){
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getDesignName() {
        return designName;
    }
    
    public void setDesignName(String newName) {
        this.designName = newName;
    }
    
    public int getTshirtColor() {
    	return tshirtColor;
    }
    
    public void setTshirtColor(int color) {
    	tshirtColor = color;
    }
}
