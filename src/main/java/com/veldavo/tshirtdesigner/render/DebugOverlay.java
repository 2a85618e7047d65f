/*
 * Draws diagnostic text over the rendered canvas. First comes one line at a fixed canvas position
 * giving the garment width (canvasSize minus shirtMargin). Then comes a column of zoom and
 * view-size values beside the left edge of the current clip bounds. The values come from the
 * passed view, the App singleton and the MainActivity singleton's view.
 */
package com.veldavo.tshirtdesigner.render;

import android.graphics.Color;
import android.os.Debug;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.MainActivity;
import com.veldavo.tshirtdesigner.TshirtView;

/**
 * Draws debug info (scale factors, canvas size) on the canvas.
 */
public class DebugOverlay {

    public static void drawDebugInfo(TshirtView view) {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        String memInfoText = String.format(
                "Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB",
                memoryInfo.getTotalPss() / 1024.0,
                memoryInfo.getTotalPrivateDirty() / 1024.0,
                memoryInfo.getTotalSharedDirty() / 1024.0);

        // Size 35 and the position 1000, 66 are canvas units, so this line moves and grows with
        // pan and zoom, unlike the column below.
        view.fillPaint.setColor(Color.BLACK);
        view.fillPaint.setTextSize(35);
        view.canvas.drawText(
                " ( grandCanvasSize - canvasOverzoom ): "
                        + (App.getInstance().canvasSize - App.getInstance().shirtMargin),
                1000, 66, view.fillPaint);

        // The clip bounds give the visible area in canvas units. Dividing pixel amounts by
        // scaleFactor keeps the margin, text size and row gaps fixed on screen; at scaleFactor 2,
        // the 5 px margin becomes 2.5 canvas units.
        float overlayX_scaled = view.canvas.getClipBounds().left + 5 / view.scaleFactor;
        float overlayY_scaled = view.canvas.getClipBounds().centerY();

        view.debugPaint.setTextSize(20 / view.scaleFactor);
        view.canvas.drawText("scaleFactor = " + Float.toString(view.scaleFactor),
                overlayX_scaled, overlayY_scaled - 120f / view.scaleFactor, view.debugPaint);

        view.canvas.drawText("scaleFactorMax = " + Float.toString(view.maxScaleFactor),
                overlayX_scaled, overlayY_scaled - 100f / view.scaleFactor, view.debugPaint);

        // Subtracting a negative gap puts this row and the next one below the vertical centre,
        // while the other rows sit above it.
        view.canvas.drawText("screenDensity:  = " + MainActivity.getInstance().density,
                overlayX_scaled, overlayY_scaled - -60f / view.scaleFactor, view.debugPaint);

        view.canvas.drawText("c_A_ToGrandScale:  = " + MainActivity.getInstance().tshirtView.minScaleFactor,
                overlayX_scaled, overlayY_scaled - -80f / view.scaleFactor, view.debugPaint);

        view.canvas.drawText("canvasHeight in S/S:  = "
                        + MainActivity.getInstance().tshirtView.viewWidth,
                overlayX_scaled, overlayY_scaled - 20f / view.scaleFactor, view.debugPaint);

        view.canvas.drawText("canvasWidth in S/S:  = "
                        + MainActivity.getInstance().tshirtView.viewHeight,
                overlayX_scaled, overlayY_scaled - 0f / view.scaleFactor, view.debugPaint);
    }
}
