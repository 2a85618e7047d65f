/*
 * Pairs each garment colour value with the display name shown for it, and maps a stored colour
 * value back to its constant.
 */
package com.veldavo.tshirtdesigner;

import android.graphics.Color;

import com.veldavo.tshirtdesigner.dialogs.GarmentPanel;

/**
 * The garment colours of GarmentPanel's buttons with their names.
 */
public enum TshirtColors {
    WHITE(Color.WHITE, "White"),
    LIGHT_GRAY(GarmentPanel.lightGray, "Light Gray"),
    DARK_GRAY(GarmentPanel.darkGray, "Dark Gray"),
    BLACK(GarmentPanel.black, "Black"),
    NATURAL(GarmentPanel.natural, "Natural"),
    GOLD(GarmentPanel.gold, "Gold"),
    ORANGE(GarmentPanel.orange, "Orange"),
    RED(Color.RED, "Red"),
    PINK(GarmentPanel.pink, "Pink"),
    MAROON(GarmentPanel.maroon, "Maroon"),
    PURPLE(GarmentPanel.purple, "Purple"),
    SKY_BLUE(GarmentPanel.skyBlue, "Sky Blue"),
    KELLY_GREEN(GarmentPanel.kellyGreen, "Kelly Green"),
    FOREST_GREEN(GarmentPanel.forestGreen, "Forest Green"),
    ROYAL(GarmentPanel.royal, "Royal"),
    NAVY(GarmentPanel.navy, "Navy");

    private final int color;
    private final String name;

    TshirtColors(int color, String name) {
        this.color = color;
        this.name = name;
    }

    /**
     * Scans in declaration order and returns the first constant whose colour equals the value, so
     * a later constant with the same value could never be returned. A value that matches no
     * constant yields null, which callers must check.
     */
    public static TshirtColors fromColor(int color) {
        for (TshirtColors c : values()) {
            if (c.color == color) {
                return c;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
