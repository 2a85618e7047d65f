package com.veldavo.tshirtdesigner.render;

import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtView;

/**
 * Draws the background behind the t-shirt (gradient) and the garment image.
 */
public class BackgroundRenderer {

    /**
     * The gradient is painted first so the shirt bitmap and every later layer draw over it; it
     * spans the canvas size horizontally and 1.5 times it vertically, the whole pan range.
     */
    public static void drawBackground(TshirtView view) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { -5526613, -13092808 });
        gradient.setBounds(0, 0, App.getInstance().canvasSize, (int) (1.5 * App
                .getInstance().canvasSize));
        gradient.draw(view.canvas);

        view.tshirtColor = App.getInstance().design.getTshirtColor();
        // Multiplying by the shirt color and adding 1 tints the garment bitmap; white areas take
        // the full shirt color and dark areas stay dark.
        LightingColorFilter colorFilter = new LightingColorFilter(view.tshirtColor, 1);
        view.shirtPaint.setColorFilter(colorFilter);

        // The garment rect is square, canvasSize minus shirtMargin wide, its top left corner at
        // shirtLeft, shirtTop.
        Rect shirtRect = new Rect(App.getInstance().shirtLeft,
                App.getInstance().shirtTop, App.getInstance().shirtLeft
                        + (App.getInstance().canvasSize - App.getInstance().shirtMargin),
                App.getInstance().shirtTop + (App.getInstance().canvasSize - App.getInstance().shirtMargin));

        view.canvas.drawBitmap(App.getInstance().tshirtBitmap, null, shirtRect, view.shirtPaint);
    }
}
