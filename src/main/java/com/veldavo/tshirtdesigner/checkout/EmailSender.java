/*
 * Packs one t-shirt design into a multipart upload and hands it to a new DesignUploader. send()
 * drives everything: it loads the App singleton and creates a fresh multipart and fresh JSON-list
 * fields. The private helpers then fill these in a fixed order: body text, an SVG export, each
 * distinct image file used by items, then one PNG render per side that has items. Each file part
 * gets a matching JSON entry with its name and CRC32 checksum, and a final JSON part carries those
 * lists with the text, user email and device details. The helpers read fields that only send()
 * sets, so they work only when called from it.
 */
package com.veldavo.tshirtdesigner.checkout;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;

import com.veldavo.tshirtdesigner.App;
import com.veldavo.tshirtdesigner.FileNameUtils;
import com.veldavo.tshirtdesigner.TshirtColors;
import com.veldavo.tshirtdesigner.TshirtItemController;
import com.veldavo.tshirtdesigner.TshirtSvgExporter;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;
import com.veldavo.tshirtdesigner.shirts.ShirtBack;
import com.veldavo.tshirtdesigner.shirts.ShirtFront;
import com.veldavo.tshirtdesigner.shirts.ShirtImage;
import com.veldavo.tshirtdesigner.shirts.ShirtLeft;
import com.veldavo.tshirtdesigner.shirts.ShirtRight;
import com.veldavo.tshirtdesigner.touch.CoordinateUtils;
import com.veldavo.tshirtdesigner.touch.ItemTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailSender {
    /**
     * Set at the start of send(); null before that, so every helper depends on send() running
     * first.
     */
    private App app;
    /**
     * Collects every part of the upload; a new one is made on each send().
     */
    private MultipartEntity multipart;
    /**
     * One entry per distinct image file, with orig_name, file_name and chk_sum; also the table
     * addImageAttachment scans for duplicates.
     */
    private JSONArray filesList;
    /**
     * One entry per rendered side PNG, with side, file_name and chk_sum.
     */
    private JSONArray screenshotsList;
    private String emailText;
    /**
     * Padding in pixels on every edge of a rendered side: drawItem adds it to each coordinate, and
     * each bitmap is twice this larger in width and height.
     */
    private int margin;
    /**
     * Supplies the asset manager for text typefaces and the context for the SVG export.
     */
    private Activity activity;
    /**
     * Appended unchanged at the very end of the email body.
     */
    private String details;
    /**
     * One matrix reused for every image draw; it is passed to applyImageTransformWithOffset before
     * each drawBitmap.
     */
    private Matrix matrix;

    // Converts design coordinates to the scale of the rendered attachment images.
    public static float scale(float value) {
        // The factor is 1.446 / 2 = 0.723, so a design distance of 100 becomes 72.3 image pixels.
        return (float) (1.446D * value / 2.0D);
    }

    /**
     * Only stores its inputs; all per-send state is created in send().
     */
    public EmailSender(Activity activity, String details) {
        this.margin = 12;
        this.activity = activity;
        this.details = details;
        this.matrix = new Matrix();
    }

    /**
     * Adds the item's file from tmpDir as an img[] part, once per distinct file. Non-image items
     * and files missing from tmpDir are skipped. Two items count as the same file when original
     * name and CRC32 both match, so one picture used on two sides is uploaded once, while two
     * different pictures sharing an original name are both sent.
     */
    private void addImageAttachment(TshirtDrawableItemV2 item) {
        if (item.getType() != TshirtDrawableItemV2.IMAGE) {
            return;
        }
        File file = new File(this.app.tmpDir + File.separator + item.getText());
        if (!file.exists()) {
            return;
        }
        long chkSum = 0L;
        try {
            // If reading fails the checksum stays 0, so unreadable files match each other on name
            // alone.
            chkSum = FileUtils.checksumCRC32(file);
        } catch (IOException e) {
        }
        boolean alreadyAdded = false;
        int i = 0;
        // Linear scan over every entry so far; the loop does not stop at the first match.
        while (i < this.filesList.length()) {
            try {
                JSONObject jsonObj = this.filesList.getJSONObject(i);
                // org.json stores the long as a Long, so equals against Long.valueOf(chkSum)
                // compares by value. Wrapping it in another number type would never match.
                if ((jsonObj.get("orig_name").equals(item.getOriginalFileName().toString())) && (jsonObj.get("chk_sum").equals(Long.valueOf(chkSum)))) {
                    alreadyAdded = true;
                }
            } catch (JSONException ex) {

            }
            i++;
        }
        if (!alreadyAdded) {
            // All image parts share the name img[]; the file_name recorded in filesList ties each
            // entry to its file.
            this.multipart.addPart("img[]", new FileBody(file));
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("orig_name", item.getOriginalFileName().toString());
                jsonObj.put("file_name", item.getText().toString());
                jsonObj.put("chk_sum", chkSum);
            } catch (JSONException ex) {

            }
            this.filesList.put(jsonObj);
        }
    }

    /**
     * Draws one item onto a side's bitmap. Every coordinate has the side's top-left (xPos, yPos)
     * subtracted, is scaled by scale() and then shifted by margin, so an item at x = 150 with xPos
     * = 50 lands at 0.723 * 100 + 12 = 84.3. Types other than rectangle, circle, image and text
     * draw nothing.
     */
    @SuppressWarnings("deprecation")
    private void drawItem(TshirtDrawableItemV2 item, Canvas canvas, float xPos, float yPos) {
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        Paint outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        fillPaint.setColor(item.getColor());
        // Stroke width is scaled like the geometry, so outlines keep their proportion to the
        // shape.
        outlinePaint.setStrokeWidth(scale(item.getOutlineWeight()));
        outlinePaint.setColor(item.getOutlineColor());
        if (item.getType() == TshirtDrawableItemV2.RECT) {
            // The outline is drawn before the fill; the stroke is centred on the edge, so the fill
            // covers its inner half and only the outer half shows.
            if (item.getOutlineWeight() > 0) {
                canvas.drawRect(
                        scale(item.getObjectXPos() - xPos) + this.margin,
                        scale(item.getObjectYPos() - yPos) + this.margin,
                        scale(item.getObjectXPos() + item.getObjectXsize() - xPos) + this.margin,
                        scale(item.getObjectYPos() + item.getObjectYsize() - yPos) + this.margin, outlinePaint);
            }

            canvas.drawRect(
                    scale(item.getObjectXPos() - xPos) + this.margin,
                    scale(item.getObjectYPos() - yPos) + this.margin,
                    scale(item.getObjectXPos() + item.getObjectXsize() - xPos) + this.margin,
                    scale(item.getObjectYPos() + item.getObjectYsize() - yPos) + this.margin, fillPaint);
        } else if (item.getType() == TshirtDrawableItemV2.CIRCLE) {
            // The oval fills the item's scaled bounding box, so unequal width and height give an
            // ellipse.
            RectF oval = new RectF(
                    scale(item.getObjectXPos() - xPos) + this.margin,
                    scale(item.getObjectYPos() - yPos) + this.margin,
                    scale(item.getObjectXPos() + item.getObjectXsize() - xPos) + this.margin,
                    scale(item.getObjectYPos() + item.getObjectYsize() - yPos) + this.margin);

            if (item.getOutlineWeight() > 0) {
                canvas.drawOval(oval, outlinePaint);
            }

            canvas.drawOval(oval, fillPaint);
        } else if (item.getType() == TshirtDrawableItemV2.IMAGE) {
            if (item.getImage() == null) {
                // When no bitmap is cached, the "pre_" copy is decoded only for this draw and
                // recycled right after. A copy that cannot be decoded is left out of the image.
                Bitmap bitmap = BitmapFactory.decodeFile(App.getInstance().tmpDir + "/pre_" + item.getText());
                if (bitmap == null) {
                    return;
                }
                item.setImage(bitmap);
                // Both branches position the bitmap with the same offset transform, so cached and
                // freshly decoded images land in the same place.
                ItemTransformer.applyImageTransformWithOffset(this.matrix, item, xPos, yPos, this.margin);
                canvas.drawBitmap(item.getImage(), this.matrix, fillPaint);
                bitmap.recycle();
            } else {
                ItemTransformer.applyImageTransformWithOffset(this.matrix, item, xPos, yPos, this.margin);
                canvas.drawBitmap(item.getImage(), this.matrix, fillPaint);
            }
            // Runs after either branch, so the item holds no bitmap once it has been drawn here.
            item.setImage(null);
        } else if (item.getType() == TshirtDrawableItemV2.TEXT) {
            fillPaint.setTextSize(scale(item.getTextSize()));
            outlinePaint.setTextSize(scale(item.getTextSize()));
            String text = item.getText();
            // The typeface is loaded from assets on first use and cached on the item; later draws
            // reuse it.
            if (item.getTypefaceResource() == null) {
                Typeface typeface = Typeface.createFromAsset(this.activity.getAssets(),item.getTypeface());

                item.setTypefaceResource(typeface);
                fillPaint.setTypeface(typeface);
                outlinePaint.setTypeface(typeface);
            } else {
                fillPaint.setTypeface(item.getTypefaceResource());
                outlinePaint.setTypeface(item.getTypefaceResource());
            }

            float itemWidth = scale(item.getObjectXsize());
            // Each line gets an equal share of the item's height: with a height of 120 and three
            // lines, the first baseline starts 40 design units below the item's top, 28.92 pixels
            // after scaling.
            String[] lines = text.split("\n");
            float baseline = scale(item.getObjectYPos() - yPos + item.getObjectYsize() / lines.length);
            // A per-typeface offset taken as a percentage of the text size: size 40 with an offset
            // of 5 gives 2 design units, about 1.45 pixels.
            float fontOffset = scale(item.getTextSize() / 100.0F * TshirtItemController.getFontOffset(item.getTypeface()));
            // Raising the baseline by the descent and the offset keeps descenders inside the first
            // line's slot.
            baseline = baseline - (fillPaint.descent() + fontOffset);
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // Center each line horizontally within the item's width
                float lineOffset = (itemWidth - fillPaint.measureText(line)) / 2.0F;
                // The outline pass comes first at the same position, so the fill is drawn over it.
                if (item.getOutlineWeight() > 0) {
                    canvas.drawText(line, scale(item.getObjectXPos() - xPos) + lineOffset + this.margin, this.margin + baseline, outlinePaint);
                }
                fillPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(line,
                        lineOffset + scale(item.getObjectXPos() - xPos) + this.margin,
                        this.margin + baseline, fillPaint);
                // ascent is negative, so descent minus ascent is the full line height; the font
                // offset is added again as spacing between lines.
                baseline = baseline + (fillPaint.descent() - fillPaint.ascent()) + fontOffset;

            }
        }
    }

    /**
     * Same 0.723 factor, truncated toward zero: 101 gives 73.02 and returns 73. Used for bitmap
     * sizes, which must be whole pixels.
     */
    public static int scaleToInt(float value) {
        return Double.valueOf(1.446D * value / 2.0D).intValue();
    }

    /**
     * Exports the whole design as SVG into tmpDir under a unique name, adds it as the svg part and
     * returns its CRC32, or 0 if the file cannot be read; send() puts that value in svg_checksum.
     */
    @SuppressWarnings("deprecation")
    private long writeSvgAttachment() {
        String svgFileName = "d-" + FileNameUtils.uniqueId() + ".svg";
        TshirtSvgExporter.exportSvg(this.activity, this.app.tmpDir + File.separator + svgFileName);
        File svgFile = new File(this.app.tmpDir + File.separator + svgFileName);
        this.multipart.addPart("svg", new FileBody(svgFile));
        long chkSum = 0L;
        try {
            chkSum = FileUtils.checksumCRC32(svgFile);
        } catch (IOException ex) {
        }
        return chkSum;
    }

    /**
     * Walks each side's items from last to first, in the order front, back, left, right. Because a
     * duplicate file is recorded on first sight, a repeated image keeps the file_name of its
     * highest-index occurrence on the first side that uses it.
     */
    private void addItemImages() {
        if (this.app.design.frontTshirtItemsList.size() != 0) {
            for (int i = -1 + this.app.design.frontTshirtItemsList.size(); i >= 0; i--) {
                addImageAttachment((TshirtDrawableItemV2) this.app.design.frontTshirtItemsList.get(i));
            }
        }
        if (this.app.design.backTshirtItemsList.size() != 0) {
            for (int i = -1 + this.app.design.backTshirtItemsList.size(); i >= 0; i--) {
                addImageAttachment((TshirtDrawableItemV2) this.app.design.backTshirtItemsList.get(i));
            }
        }
        if (this.app.design.leftTshirtItemsList.size() != 0) {
            for (int i = -1 + this.app.design.leftTshirtItemsList.size(); i >= 0; i--) {
                addImageAttachment((TshirtDrawableItemV2) this.app.design.leftTshirtItemsList.get(i));
            }
        }
        if (this.app.design.rightTshirtItemsList.size() != 0) {
            for (int i = -1 + this.app.design.rightTshirtItemsList.size(); i >= 0; i--) {
                addImageAttachment((TshirtDrawableItemV2) this.app.design.rightTshirtItemsList.get(i));
            }
        }
    }

    /**
     * The fixed order front, back, left, right is also the order of entries in screenshots_list; a
     * side with no items adds nothing.
     */
    private void renderAllSides() {
        renderFrontSide();
        renderBackSide();
        renderLeftSide();
        renderRightSide();
    }

    /**
     * Renders the front side's items into a PNG sized to the front outline's screen rectangle.
     * With a rectangle 400 wide, the bitmap is scaleToInt(400) + 2 * 12 = 289 + 24 = 313 pixels
     * wide.
     */
    private void renderFrontSide() {
        long chkSum = 0;
        if (this.app.design.frontTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage shirt = new ShirtFront(App.getInstance().shirtImageSize);
        Rect rect = new Rect(CoordinateUtils.toScreenRect(shirt.bounds, App.getInstance().canvasSize, App.getInstance().shirtMargin));
        Bitmap bitmap = Bitmap.createBitmap((2 * this.margin + scaleToInt(rect.width())), (2 * this.margin + scaleToInt(rect.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The rectangle's top-left becomes the origin passed to drawItem, so an item at that
        // corner is drawn at (margin, margin).
        float left = rect.left;
        float top = rect.top;
        // Drawing runs from the last index to the first, so index 0 is painted last and ends up on
        // top.
        for (int i = this.app.design.frontTshirtItemsList.size() - 1; i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.frontTshirtItemsList.get(i), canvas, left, top);
        }
        String imageFileName = "sh-f-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream out = new FileOutputStream(this.app.tmpDir + File.separator + imageFileName);
            if (out != null) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (Exception ex) {

        }
        // The bitmap is no longer needed once written, so its pixel memory is released before the
        // file is attached.
        bitmap.recycle();
        File file = new File(this.app.tmpDir + File.separator + imageFileName);
        // If writing failed and left no file, the side gets neither a part nor a screenshots_list
        // entry.
        if (file.exists()) {
            this.multipart.addPart("sh-f", new FileBody(file));
            JSONObject jsonObj = new JSONObject();

            try {
                // Checksum of the PNG as written; stays 0 if the file cannot be read.
                chkSum = FileUtils.checksumCRC32(file);
            } catch (IOException ex) {
            }

            try {
                jsonObj.put("side", "front");
                jsonObj.put("file_name", imageFileName);
                jsonObj.put("chk_sum", Long.valueOf(chkSum));
            } catch (JSONException ex) {

            }
            this.screenshotsList.put(jsonObj);
        }
    }

    /**
     * Same steps as renderFrontSide for the back outline, with part name sh-b and side back.
     */
    private void renderBackSide() {
        long chkSum = 0L;
        if (this.app.design.backTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage shirt = new ShirtBack(App.getInstance().shirtImageSize);
        Rect rect = new Rect(CoordinateUtils.toScreenRect(shirt.bounds, App.getInstance().canvasSize, App.getInstance().shirtMargin));
        Bitmap bitmap = Bitmap.createBitmap(2 * this.margin + scaleToInt(rect.width()), 2 * this.margin + scaleToInt(rect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float left = rect.left;
        float top = rect.top;
        for (int i = -1 + this.app.design.backTshirtItemsList.size(); i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.backTshirtItemsList.get(i), canvas, left, top);
        }
        String imageFileName = "sh-b-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream out = new FileOutputStream(this.app.tmpDir + File.separator + imageFileName);
            if (out != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (Exception ex) {

        }
        bitmap.recycle();
        File file = new File(this.app.tmpDir + File.separator + imageFileName);
        if (file.exists()) {
            this.multipart.addPart("sh-b", new FileBody(file));
            JSONObject jsonObj = new JSONObject();
            try {
                chkSum = FileUtils.checksumCRC32(file);
            } catch (IOException ex) {
            }

            try {
                jsonObj.put("side", "back");
                jsonObj.put("file_name", imageFileName);
                jsonObj.put("chk_sum", Long.valueOf(chkSum));
            } catch (JSONException ex) {
            }
            this.screenshotsList.put(jsonObj);
        }
    }

    /**
     * Same steps as renderFrontSide for the left outline, with part name sh-l and side left.
     */
    private void renderLeftSide() {
        long chkSum = 0L;
        if (this.app.design.leftTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage shirt = new ShirtLeft(App.getInstance().shirtImageSize);
        Rect rect = new Rect(CoordinateUtils.toScreenRect(shirt.bounds, App.getInstance().canvasSize, App.getInstance().shirtMargin));
        Bitmap bitmap = Bitmap.createBitmap(2 * this.margin + scaleToInt(rect.width()), 2 * this.margin + scaleToInt(rect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float left = rect.left;
        float top = rect.top;
        for (int i = -1 + this.app.design.leftTshirtItemsList.size(); i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.leftTshirtItemsList.get(i), canvas, left, top);
        }
        String imageFileName = "sh-l-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream out = new FileOutputStream(this.app.tmpDir + File.separator + imageFileName);
            if (out != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (Exception ex) {

        }
        bitmap.recycle();
        File file = new File(this.app.tmpDir + File.separator + imageFileName);
        if (file.exists()) {
            this.multipart.addPart("sh-l", new FileBody(file));
            JSONObject jsonObj = new JSONObject();
            try {
                chkSum = FileUtils.checksumCRC32(file);
            } catch (IOException ex) {
            }

            try {
                jsonObj.put("side", "left");
                jsonObj.put("file_name", imageFileName);
                jsonObj.put("chk_sum", Long.valueOf(chkSum));
            } catch (JSONException ex) {
            }

            this.screenshotsList.put(jsonObj);
        }
    }

    /**
     * Same steps as renderFrontSide for the right outline, with part name sh-r and side right.
     */
    private void renderRightSide() {
        long chkSum = 0L;
        if (this.app.design.rightTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage shirt = new ShirtRight(App.getInstance().shirtImageSize);
        Rect rect = new Rect(CoordinateUtils.toScreenRect(shirt.bounds, App.getInstance().canvasSize, App.getInstance().shirtMargin));
        Bitmap bitmap = Bitmap.createBitmap(2 * this.margin + scaleToInt(rect.width()), 2 * this.margin + scaleToInt(rect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float left = rect.left;
        float top = rect.top;
        for (int i = -1 + this.app.design.rightTshirtItemsList.size(); i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.rightTshirtItemsList.get(i), canvas, left, top);
        }
        String imageFileName = "sh-r-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream out = new FileOutputStream(this.app.tmpDir + File.separator + imageFileName);
            if (out != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (Exception ex) {
        }
        bitmap.recycle();
        File file = new File(this.app.tmpDir + File.separator + imageFileName);
        if (file.exists()) {
            this.multipart.addPart("sh-r", new FileBody(file));
            JSONObject jsonObj = new JSONObject();
            try {
                chkSum = FileUtils.checksumCRC32(file);
            } catch (IOException ex) {
            }

            try {
                jsonObj.put("side", "right");
                jsonObj.put("file_name", imageFileName);
                jsonObj.put("chk_sum", Long.valueOf(chkSum));
            } catch (JSONException ex) {
            }
            this.screenshotsList.put(jsonObj);
        }
    }

    /**
     * Builds the email body: a fixed header, the order block when the condition below holds, then
     * the attachment line followed directly by details.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    private String buildEmailText() {
        String orderDetails = "";
        // Pricing and the payment link are included only in quote status 2, with ordering enabled
        // and the total quantity is between 1 and maxQuantity. Otherwise the body holds just the
        // header and the details.
        if ((App.getInstance().orderInfo.getQuoteStatus() == 2) && (App.getInstance().orderInfo.orderingEnabled) && (App.getInstance().orderInfo.getTshirtsQuantity() <= App.getInstance().orderInfo.maxQuantity) && (App.getInstance().orderInfo.getTshirtsQuantity() != 0)) {
            // Total is shipping plus the subtotal without shipping, for example 45.00 + 7.50 =
            // 52.50.
            float total = App.getInstance().orderInfo.getCurrentShippingCharge() + App.getInstance().orderInfo.getCurrentTotalPriceWOship();
            String payPalText = "";
            if (App.getInstance().orderInfo.payPalEnabled) {
                payPalText = " As an alternative, you can send us a PayPal payment to: " + App.getInstance().orderInfo.payPalAddress;
            }
            // The amount uses the #.## pattern: at most two decimals and no trailing zeros, so
            // 52.50 is sent as 52.5 and 30.00 as 30.
            String paymentLink = App.getInstance().orderInfo.paymentUrl + "?amount=" + new DecimalFormat("#.##").format(total) + "&UMemail=" + this.app.userEmail + "&desc=t-shirt%20printing%20services";
            // Prices are formatted as US dollars regardless of the device locale, for example 12.5
            // as $12.50.
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US"));
            // Sizes S to XL are priced with pricePerTshirt, 2XL to 5XL with
            // pricePerOversizeTshirt; the size lines show unit prices only, while the totals come
            // from orderInfo.
            orderDetails = "total t-shirts included: " + App.getInstance().orderInfo.getTshirtsQuantity() +
                    "\n\n S: " + App.getInstance().design.quantityS + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n M: " + App.getInstance().design.quantityM + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n L: " + App.getInstance().design.quantityL + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n XL: " + App.getInstance().design.quantityXL + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n 2XL: " + App.getInstance().design.quantity2XL + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n 3XL: " + App.getInstance().design.quantity3XL + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n 4XL: " + App.getInstance().design.quantity4XL + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n 5XL: " + App.getInstance().design.quantity5XL + " (" + currencyFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n\nsub total: " + currencyFormat.format(App.getInstance().orderInfo.getCurrentTotalPriceWOship()) +

                    "\nshipping charge: " + currencyFormat.format(App.getInstance().orderInfo.getCurrentShippingCharge()) +
                    "\nthis design's total price: " + currencyFormat.format(total) +
                    "\n\nTo purchase, click on the following link: " + paymentLink +
                    " to complete transaction.\n" +
                    "Send us an email if shipping address is different from billing address. " +
                    "Call 1-800-555-0100 for assistance." + payPalText +
                    "\n\nPlease note that Example Print Shop currently accepts orders and ships only within United States. All prices are in US Dollars\n\n";
        }
        // details follows with no separator; the text built in SendClickListener begins with a
        // newline.
        return "This design was created in T-shirt Designer app\n\n" + orderDetails + "Attached is a design image" + this.details;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public void send() {
        // app must be set before buildEmailText, which reads app.userEmail; the fresh multipart
        // and lists make each call start empty.
        this.app = App.getInstance();
        this.multipart = new MultipartEntity();
        this.filesList = new JSONArray();
        this.screenshotsList = new JSONArray();
        this.emailText = buildEmailText();
        // The SVG goes in first, then item images, then the side renders; the checksum lists are
        // filled along the way.
        long svgChkSum = writeSvgAttachment();
        addItemImages();
        renderAllSides();
        // The shirt colour is sent by name as tshirt_color.
        String colorName = TshirtColors.fromColor(App.getInstance().design.getTshirtColor()).getName();
        JSONObject jsonObj = new JSONObject();
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {

        }
        // If the package lookup failed, packageInfo is null and this line throws.
        String appVersion = packageInfo.versionName;
        String designName = App.getInstance().design.getDesignName();
        String deviceModel = Build.MODEL;
        String deviceManufacturer = Build.MANUFACTURER;
        String osVersion = Build.VERSION.RELEASE;
        try {
            jsonObj.put("vv654654454335vv", "YOUR_SECRET_TOKEN");
            // Both lists are complete by now, since every file step ran above.
            jsonObj.put("files_list", this.filesList);
            jsonObj.put("svg_checksum", Long.valueOf(svgChkSum));
            jsonObj.put("screenshots_list", this.screenshotsList);
            jsonObj.put("mode", "email");
            jsonObj.put("email_addr", this.app.userEmail);
            jsonObj.put("email_text", this.emailText);
            jsonObj.put("app_version", appVersion);
            jsonObj.put("tshirt_color", colorName);
            jsonObj.put("design_name", designName);
            jsonObj.put("device_info_model", deviceModel);
            jsonObj.put("device_info_manufacturer", deviceManufacturer);
            jsonObj.put("device_info_os_version", osVersion);
        } catch (JSONException ex) {

        }
        // Serialised once after all entries are in, so it reflects every attached file.
        String jsonText = jsonObj.toString();
        try {
            this.multipart.addPart("json", new StringBody(jsonText));
        } catch (UnsupportedEncodingException ex) {

        }
        // Records the send time that SendClickListener's 180-second guard compares with.
        App.getInstance().orderInfo.lastSendTime = new Date().getTime();
        // The new uploader is stored on App, replacing any earlier reference, and receives the
        // multipart as a one-element array.
        App.getInstance().designUploader = new DesignUploader();
        App.getInstance().designUploader.startUpload(new MultipartEntity[]{this.multipart});
    }

}
