/*
 * Draws one design item onto the view's canvas, choosing how by type. Rectangles and ellipses come
 * from the item's position and size, images are drawn through a matrix built by ItemTransformer,
 * and every other type is drawn as centred multi-line text. Fill colour, outline colour and
 * outline weight are loaded into the view's shared paints at the start of each call, so each item
 * draws with its own settings rather than those left by the previous item.
 */
package com.veldavo.tshirtdesigner.render;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.TshirtItemController;
import com.veldavo.tshirtdesigner.TshirtView;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;
import com.veldavo.tshirtdesigner.touch.ItemTransformer;

/**
 * Renders individual canvas items: rectangles, ellipses, text, and images.
 */
public class ItemRenderer {

    public static void drawItem(TshirtView view, TshirtDrawableItemV2 currentItem) {
        view.fillPaint.setColor(currentItem.getColor());
        view.outlinePaint.setStrokeWidth(currentItem.getOutlineWeight());
        view.outlinePaint.setColor(currentItem.getOutlineColor());

        if (currentItem.getType() == TshirtDrawableItemV2.RECT) {
            // Rectangle
            view.fillPaint.setStyle(Paint.Style.FILL);

            // The outline is drawn first and the fill second, so the fill is painted over the part
            // of the outline inside the shape; a weight of zero skips the outline.
            if (currentItem.getOutlineWeight() > 0) {
                view.canvas.drawRect(
                        currentItem.getObjectXPos(),
                        currentItem.getObjectYPos(),
                        currentItem.getObjectXPos() + currentItem.getObjectXsize(),
                        currentItem.getObjectYPos() + currentItem.getObjectYsize(),
                        view.outlinePaint);
            }
            view.canvas.drawRect(
                    currentItem.getObjectXPos(),
                    currentItem.getObjectYPos(),
                    currentItem.getObjectXPos() + currentItem.getObjectXsize(),
                    currentItem.getObjectYPos() + currentItem.getObjectYsize(),
                    view.fillPaint);

        } else if (currentItem.getType() == TshirtDrawableItemV2.CIRCLE) {
            // Ellipse
            view.fillPaint.setStyle(Paint.Style.FILL);
            RectF rect = new RectF(
                    currentItem.getObjectXPos(),
                    currentItem.getObjectYPos(),
                    currentItem.getObjectXPos() + currentItem.getObjectXsize(),
                    currentItem.getObjectYPos() + currentItem.getObjectYsize());

            if (currentItem.getOutlineWeight() > 0) {
                view.canvas.drawOval(rect, view.outlinePaint);
            }
            view.canvas.drawOval(rect, view.fillPaint);

        } else if (currentItem.getType() == TshirtDrawableItemV2.IMAGE) {
            // Image
            if (currentItem.getImage() == null) {
                // The bitmap is loaded lazily from the temp directory once and cached on the item;
                // later frames reuse it. A missing or undecodable file draws nothing.
                currentItem.setImage(BitmapFactory.decodeFile(
                        App.getInstance().tmpDir + "/pre_" + currentItem.getText()));
                // A failed decode leaves the image null, so the item draws nothing this frame and
                // decoding is tried again on the next frame.
                if (currentItem.getImage() == null) {
                    return;
                }
                // The App's single transform matrix is rebuilt for this item just before drawing,
                // because applyImageTransform resets it with setTranslate.
                ItemTransformer.applyImageTransform(
                        App.getInstance().transform, currentItem);
                view.canvas.drawBitmap(currentItem.getImage(),
                        App.getInstance().transform, view.fillPaint);
            } else {
                ItemTransformer.applyImageTransform(
                        App.getInstance().transform, currentItem);
                view.canvas.drawBitmap(currentItem.getImage(),
                        App.getInstance().transform, view.fillPaint);
            }
        } else {
            // Text
            view.fillPaint.setTextSize(currentItem.getTextSize());
            view.outlinePaint.setTextSize(currentItem.getTextSize());
            String text = currentItem.getText();

            // The typeface is loaded from assets by name the first time and cached on the item.
            // Both paints get it so the outline and fill glyphs match.
            if (currentItem.getTypefaceResource() == null) {
                Typeface typeface = Typeface.createFromAsset(
                        view.activity.getAssets(), currentItem.getTypeface());
                currentItem.setTypefaceResource(typeface);
                view.fillPaint.setTypeface(typeface);
                view.outlinePaint.setTypeface(typeface);
            } else {
                view.fillPaint.setTypeface(currentItem.getTypefaceResource());
                view.outlinePaint.setTypeface(currentItem.getTypefaceResource());
            }

            float objectWidth = currentItem.getObjectXsize();
            // The first baseline sits one share of the box height below the top, lifted by the
            // descent and the font offset. The offset is textSize / 100 times the typeface's font
            // offset, so size 50 with a font offset of 10 gives 5. With a 300-high box, 3 lines
            // and descent 10, the first baseline is 100 - 15 = 85 below the top.
            String[] lines = text.split("\n");

            // font offset
            float offset = (currentItem.getTextSize() / 100f)
                    * TshirtItemController.getFontOffset(currentItem.getTypeface());

            // Start position Y of text
            float yPos = currentItem.getObjectYPos() + currentItem.getObjectYsize() / lines.length
                    - (view.fillPaint.descent() + offset);

            // Each following baseline is one ascent-plus-descent height, plus the font offset,
            // below the previous one.
            for (String line : lines) {
                // Each line is centred in the item's width: a 400-wide item and a 250-wide line
                // give lineX 75.
                float lineX = (objectWidth - view.fillPaint.measureText(line)) / 2;

                if (currentItem.getOutlineWeight() > 0) {
                    view.canvas.drawText(line, currentItem.getObjectXPos() + lineX,
                            yPos, view.outlinePaint);
                }
                view.fillPaint.setStyle(Paint.Style.FILL);
                view.canvas.drawText(line, lineX + currentItem.getObjectXPos(),
                        yPos, view.fillPaint);

                // Next line
                yPos += -view.fillPaint.ascent() + view.fillPaint.descent() + offset;
            }
        }
    }
}
