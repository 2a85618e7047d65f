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

/**
 * Builds one multipart upload for a design: an SVG export, the source image files of image items,
 * one rendered PNG per non-empty side, and a JSON part describing them all. A new instance is
 * needed per send because send() resets all state.
 */
public class EmailSender {
    private App app;
    private MultipartEntity multipart;
    private JSONArray filesList;
    private JSONArray screenshotsList;
    private String emailText;
    private int margin;
    private Activity activity;
    private String details;
    private Matrix matrix;

    // Converts design coordinates to the scale of the rendered attachment images.
    public static float scale(float paramFloat) {
        // Example: a design value of 100 becomes 1.446 * 100 / 2 = 72.3 pixels in the attachment.
        return (float) (1.446D * paramFloat / 2.0D);
    }

    /**
     * The second argument is appended verbatim to the end of the email body. The 12 pixel margin
     * pads every rendered side image on all four edges.
     */
    public EmailSender(Activity paramActivity, String paramString) {
        this.margin = 12;
        this.activity = paramActivity;
        this.details = paramString;
        this.matrix = new Matrix();
    }

    /**
     * Only type 3 items carry a file, named by getText() in the temp directory. Items whose file
     * is missing are skipped without notice.
     */
    private void addImageAttachment(TshirtDrawableItemV2 paramTshirtDrawableItem) {
        if (paramTshirtDrawableItem.getType() != 3) {
            return;
        }
        File localFile = new File(this.app.tmpDir + File.separator + paramTshirtDrawableItem.getText());
        if (!localFile.exists()) {
            return;
        }
        // If the checksum read fails, the value stays 0, and it is still used for the duplicate
        // check and the listing.
        long l = 0L;
        try {
            l = FileUtils.checksumCRC32(localFile);
        } catch (IOException e) {
        }
        // A file counts as a duplicate only when both the original name and the CRC32 match. This
        // way the same picture placed several times is uploaded once, while different content that
        // shares a name is still sent.
        boolean alreadyAdded = false;
        int i = 0;
        while (i < this.filesList.length()) {
            try {
                JSONObject localJSONObject = this.filesList.getJSONObject(i);
                // org.json stores the long as a Long, so equals against Long.valueOf(l) compares
                // by value. Wrapping it in another number type would never match.
                if ((localJSONObject.get("orig_name").equals(paramTshirtDrawableItem.getOriginalFileName().toString())) && (localJSONObject.get("chk_sum").equals(Long.valueOf(l)))) {
                    alreadyAdded = true;
                }
            } catch (JSONException ex) {

            }
            i++;
        }
        if (!alreadyAdded) {
            // Every image goes under the same "img[]" part name, so the receiver must treat them
            // as a list.
            this.multipart.addPart("img[]", new FileBody(localFile));
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("orig_name", paramTshirtDrawableItem.getOriginalFileName().toString());
                localJSONObject.put("file_name", paramTshirtDrawableItem.getText().toString());
                localJSONObject.put("chk_sum", l);
            } catch (JSONException ex) {

            }
            this.filesList.put(localJSONObject);
        }
    }

    /**
     * Item coordinates are in screen space. Subtracting the side's top-left (xPos, yPos), then
     * scaling, then adding the margin maps them into the side bitmap. Type 1 is drawn as a
     * rectangle, type 2 as an oval, type 3 as a bitmap and type 0 as text.
     */
    @SuppressWarnings("deprecation")
    private void drawItem(TshirtDrawableItemV2 paramTshirtDrawableItem, Canvas paramCanvas, float xPos, float yPos) {
        Paint localPaint1 = new Paint();
        localPaint1.setStyle(Paint.Style.FILL);
        localPaint1.setAntiAlias(true);
        Paint localPaint2 = new Paint();
        localPaint2.setStyle(Paint.Style.STROKE);
        localPaint2.setAntiAlias(true);
        localPaint1.setColor(paramTshirtDrawableItem.getColor());
        localPaint2.setStrokeWidth(scale(paramTshirtDrawableItem.getOutlineWeight()));
        localPaint2.setColor(paramTshirtDrawableItem.getOutlineColor());
        if (paramTshirtDrawableItem.getType() == 1) {
            // The outline is stroked before the fill, so the fill covers the inner half of the
            // stroke.
            if (paramTshirtDrawableItem.getOutlineWeight() > 0) {
                paramCanvas.drawRect(
                        scale(paramTshirtDrawableItem.getObjectXPos() - xPos) + this.margin,
                        scale(paramTshirtDrawableItem.getObjectYPos() - yPos) + this.margin,
                        scale(paramTshirtDrawableItem.getObjectXPos() + paramTshirtDrawableItem.getObjectXsize() - xPos) + this.margin,
                        scale(paramTshirtDrawableItem.getObjectYPos() + paramTshirtDrawableItem.getObjectYsize() - yPos) + this.margin, localPaint2);
            }

            paramCanvas.drawRect(
                    scale(paramTshirtDrawableItem.getObjectXPos() - xPos) + this.margin,
                    scale(paramTshirtDrawableItem.getObjectYPos() - yPos) + this.margin,
                    scale(paramTshirtDrawableItem.getObjectXPos() + paramTshirtDrawableItem.getObjectXsize() - xPos) + this.margin,
                    scale(paramTshirtDrawableItem.getObjectYPos() + paramTshirtDrawableItem.getObjectYsize() - yPos) + this.margin, localPaint1);
        } else if (paramTshirtDrawableItem.getType() == 2) {
            RectF localRectF = new RectF(
                    scale(paramTshirtDrawableItem.getObjectXPos() - xPos) + this.margin,
                    scale(paramTshirtDrawableItem.getObjectYPos() - yPos) + this.margin,
                    scale(paramTshirtDrawableItem.getObjectXPos() + paramTshirtDrawableItem.getObjectXsize() - xPos) + this.margin,
                    scale(paramTshirtDrawableItem.getObjectYPos() + paramTshirtDrawableItem.getObjectYsize() - yPos) + this.margin);

            if (paramTshirtDrawableItem.getOutlineWeight() > 0) {
                paramCanvas.drawOval(localRectF, localPaint2);
            }

            paramCanvas.drawOval(localRectF, localPaint1);
        } else if (paramTshirtDrawableItem.getType() == 3) {
            if (paramTshirtDrawableItem.getImage() == null) {
                // When no bitmap is cached, the "pre_" copy is decoded only for this draw and
                // recycled right after. A copy that cannot be decoded is left out of the image.
                Bitmap localBitmap = BitmapFactory.decodeFile(App.getInstance().tmpDir + "/pre_" + paramTshirtDrawableItem.getText());
                if (localBitmap == null) {
                    return;
                }
                paramTshirtDrawableItem.setImage(localBitmap);
                ItemTransformer.applyImageTransformWithOffset(this.matrix, paramTshirtDrawableItem, xPos, yPos, this.margin);
                paramCanvas.drawBitmap(paramTshirtDrawableItem.getImage(), this.matrix, localPaint1);
                localBitmap.recycle();
            } else {
                ItemTransformer.applyImageTransformWithOffset(this.matrix, paramTshirtDrawableItem, xPos, yPos, this.margin);
                paramCanvas.drawBitmap(paramTshirtDrawableItem.getImage(), this.matrix, localPaint1);
            }
            // The image reference is cleared on both paths, so the item keeps no bitmap after
            // rendering.
            paramTshirtDrawableItem.setImage(null);
        } else if (paramTshirtDrawableItem.getType() == 0) {
            localPaint1.setTextSize(scale(paramTshirtDrawableItem.getTextSize()));
            localPaint2.setTextSize(scale(paramTshirtDrawableItem.getTextSize()));
            String str = paramTshirtDrawableItem.getText();
            // The typeface loaded from assets is cached on the item, so later renders skip
            // createFromAsset.
            if (paramTshirtDrawableItem.getTypefaceResource() == null) {
                Typeface localTypeface = Typeface.createFromAsset(this.activity.getAssets(),paramTshirtDrawableItem.getTypeface());

                paramTshirtDrawableItem.setTypefaceResource(localTypeface);
                localPaint1.setTypeface(localTypeface);
                localPaint2.setTypeface(localTypeface);
            } else {
                localPaint1.setTypeface(paramTshirtDrawableItem.getTypefaceResource());
                localPaint2.setTypeface(paramTshirtDrawableItem.getTypefaceResource());
            }

            float f5 = scale(paramTshirtDrawableItem.getObjectXsize());
            String[] localObject = str.split("\n");
            // The baseline of the first line is placed one line-height (the item height divided by
            // the line count) below the item's top. Then the descent and the font-specific offset
            // are taken off.
            float f6 = scale(paramTshirtDrawableItem.getObjectYPos() - yPos + paramTshirtDrawableItem.getObjectYsize() / localObject.length);
            // The font offset is a percentage of the text size. Example: size 40 with offset 10
            // gives scale(4) = 2.892 pixels.
            float f7 = scale(paramTshirtDrawableItem.getTextSize() / 100.0F * TshirtItemController.getFontOffset(paramTshirtDrawableItem.getTypeface()));
            f6 = f6 - (localPaint1.descent() + f7);
            for (int i = 0; i < localObject.length; i++) {
                String line = localObject[i];
                // Center each line horizontally within the item's width
                float f8 = (f5 - localPaint1.measureText(line)) / 2.0F;
                if (paramTshirtDrawableItem.getOutlineWeight() > 0) {
                    // The outline pass goes first so the filled text is drawn over the stroke.
                    paramCanvas.drawText(line, scale(paramTshirtDrawableItem.getObjectXPos() - xPos) + f8 + this.margin, this.margin + f6, localPaint2);
                }
                localPaint1.setStyle(Paint.Style.FILL);
                paramCanvas.drawText(line,
                        f8 + scale(paramTshirtDrawableItem.getObjectXPos() - xPos) + this.margin,
                        this.margin + f6, localPaint1);
                // Each following line moves down by the paint's full line height plus the same
                // font offset.
                f6 = f6 + (localPaint1.descent() - localPaint1.ascent()) + f7;

            }
        }
    }

    public static int scaleToInt(float paramFloat) {
        // This is the truncating integer form of scale(), used for bitmap dimensions. Example: 301
        // becomes 217.623, truncated to 217.
        return Double.valueOf(1.446D * paramFloat / 2.0D).intValue();
    }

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
     * Lists are walked from last to first, so for duplicate images the later entry in each list is
     * the one recorded.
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

    private void renderAllSides() {
        renderFrontSide();
        renderBackSide();
        renderLeftSide();
        renderRightSide();
    }

    /**
     * Renders the front items into a PNG sized to the shirt bounds plus margins, attaches it as
     * "sh-f" and lists it in the screenshots. The back, left and right methods repeat this with
     * their own part names and side labels. A side with no items produces no image.
     */
    private void renderFrontSide() {
        long chkSum = 0;
        if (this.app.design.frontTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage localShirtImage = new ShirtFront(App.getInstance().shirtImageSize);
        Rect rect = new Rect(CoordinateUtils.toScreenRect(localShirtImage.bounds, (App.getInstance()).canvasSize, (App.getInstance()).shirtMargin));
        Bitmap bitmap = Bitmap.createBitmap((2 * this.margin + scaleToInt(rect.width())), (2 * this.margin + scaleToInt(rect.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float f1 = rect.left;
        float f2 = rect.top;
        // Items are drawn from the end of the list to the start, so index 0 is painted last and
        // sits on top.
        for (int i = this.app.design.frontTshirtItemsList.size() - 1; i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.frontTshirtItemsList.get(i), canvas, f1, f2);
        }
        String imageFileName = "sh-f-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream localFileOutputStream = new FileOutputStream(this.app.tmpDir + File.separator + imageFileName);
            if (localFileOutputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
                localFileOutputStream.close();
            }
        } catch (Exception ex) {

        }
        bitmap.recycle();
        File localFile = new File(this.app.tmpDir + File.separator + imageFileName);
        if (localFile.exists()) {
            this.multipart.addPart("sh-f", new FileBody(localFile));
            JSONObject jsonObj = new JSONObject();

            try {
                chkSum = FileUtils.checksumCRC32(localFile);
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

    private void renderBackSide() {
        long l = 0L;
        if (this.app.design.backTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage localShirtBack = new ShirtBack(App.getInstance().shirtImageSize);
        Rect localRect = new Rect(CoordinateUtils.toScreenRect(localShirtBack.bounds, (App.getInstance()).canvasSize, (App.getInstance()).shirtMargin));
        Bitmap localBitmap = Bitmap.createBitmap(2 * this.margin + scaleToInt(localRect.width()), 2 * this.margin + scaleToInt(localRect.height()), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        float f1 = localRect.left;
        float f2 = localRect.top;
        for (int i = -1 + this.app.design.backTshirtItemsList.size(); i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.backTshirtItemsList.get(i), localCanvas, f1, f2);
        }
        String str = "sh-b-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream localFileOutputStream = new FileOutputStream(this.app.tmpDir + File.separator + str);
            if (localFileOutputStream != null) {
                localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
                localFileOutputStream.close();
            }
        } catch (Exception ex) {

        }
        localBitmap.recycle();
        File localFile = new File(this.app.tmpDir + File.separator + str);
        if (localFile.exists()) {
            this.multipart.addPart("sh-b", new FileBody(localFile));
            JSONObject localJSONObject = new JSONObject();
            try {
                l = FileUtils.checksumCRC32(localFile);
            } catch (IOException ex) {
            }

            try {
                localJSONObject.put("side", "back");
                localJSONObject.put("file_name", str);
                localJSONObject.put("chk_sum", Long.valueOf(l));
            } catch (JSONException ex) {
            }
            this.screenshotsList.put(localJSONObject);
        }
    }

    private void renderLeftSide() {
        long l = 0L;
        if (this.app.design.leftTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage localShirtLeft = new ShirtLeft(App.getInstance().shirtImageSize);
        Rect localRect = new Rect(CoordinateUtils.toScreenRect(localShirtLeft.bounds, (App.getInstance()).canvasSize, (App.getInstance()).shirtMargin));
        Bitmap localBitmap = Bitmap.createBitmap(2 * this.margin + scaleToInt(localRect.width()), 2 * this.margin + scaleToInt(localRect.height()), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        float f1 = localRect.left;
        float f2 = localRect.top;
        for (int i = -1 + this.app.design.leftTshirtItemsList.size(); i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.leftTshirtItemsList.get(i), localCanvas, f1, f2);
        }
        String str = "sh-l-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream localFileOutputStream = new FileOutputStream(this.app.tmpDir + File.separator + str);
            if (localFileOutputStream != null) {
                localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
                localFileOutputStream.close();
            }
        } catch (Exception ex) {

        }
        localBitmap.recycle();
        File localFile = new File(this.app.tmpDir + File.separator + str);
        if (localFile.exists()) {
            this.multipart.addPart("sh-l", new FileBody(localFile));
            JSONObject localJSONObject = new JSONObject();
            try {
                l = FileUtils.checksumCRC32(localFile);
            } catch (IOException ex) {
            }

            try {
                localJSONObject.put("side", "left");
                localJSONObject.put("file_name", str);
                localJSONObject.put("chk_sum", Long.valueOf(l));
            } catch (JSONException ex) {
            }

            this.screenshotsList.put(localJSONObject);
        }
    }

    private void renderRightSide() {
        long l = 0L;
        if (this.app.design.rightTshirtItemsList.size() == 0) {
            return;
        }
        ShirtImage localShirtRight = new ShirtRight(App.getInstance().shirtImageSize);
        Rect localRect = new Rect(CoordinateUtils.toScreenRect(localShirtRight.bounds, (App.getInstance()).canvasSize, (App.getInstance()).shirtMargin));
        Bitmap localBitmap = Bitmap.createBitmap(2 * this.margin + scaleToInt(localRect.width()), 2 * this.margin + scaleToInt(localRect.height()), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        float f1 = localRect.left;
        float f2 = localRect.top;
        for (int i = -1 + this.app.design.rightTshirtItemsList.size(); i >= 0; i--) {
            drawItem((TshirtDrawableItemV2) this.app.design.rightTshirtItemsList.get(i), localCanvas, f1, f2);
        }
        String str = "sh-r-" + FileNameUtils.uniqueId() + ".png";
        try {
            FileOutputStream localFileOutputStream = new FileOutputStream(this.app.tmpDir + File.separator + str);
            if (localFileOutputStream != null) {
                localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
                localFileOutputStream.close();
            }
        } catch (Exception ex) {
        }
        localBitmap.recycle();
        File localFile = new File(this.app.tmpDir + File.separator + str);
        if (localFile.exists()) {
            this.multipart.addPart("sh-r", new FileBody(localFile));
            JSONObject localJSONObject = new JSONObject();
            try {
                l = FileUtils.checksumCRC32(localFile);
            } catch (IOException ex) {
            }

            try {
                localJSONObject.put("side", "right");
                localJSONObject.put("file_name", str);
                localJSONObject.put("chk_sum", Long.valueOf(l));
            } catch (JSONException ex) {
            }
            this.screenshotsList.put(localJSONObject);
        }
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    private String buildEmailText() {
        String str3 = "";
        // Pricing and the payment link are included only in quote status 2, when orderingEnabled is set
        // and the total quantity is between 1 and maxQuantity. Otherwise the body holds just the
        // header and the details.
        if ((App.getInstance().orderInfo.getQuoteStatus() == 2) && (App.getInstance().orderInfo.orderingEnabled) && (App.getInstance().orderInfo.getTshirtsQuantity() <= App.getInstance().orderInfo.maxQuantity) && (App.getInstance().orderInfo.getTshirtsQuantity() != 0)) {
            float f4 = App.getInstance().orderInfo.getCurrentShippingCharge() + App.getInstance().orderInfo.getCurrentTotalPriceWOship();
            String str2 = "";
            if (App.getInstance().orderInfo.payPalEnabled) {
                str2 = " As an alternative, you can send us a PayPal payment to: " + App.getInstance().orderInfo.payPalAddress;
            }
            // The amount is formatted with at most two decimals. Example: 25.5 becomes "25.5" and
            // 30 becomes "30". The email value is concatenated without URL encoding.
            String str1 = App.getInstance().orderInfo.paymentUrl + "?amount=" + new DecimalFormat("#.##").format(f4) + "&UMemail=" + this.app.userEmail + "&desc=t-shirt%20printing%20services";
            NumberFormat localNumberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "US"));
            str3 = "total t-shirts included: " + App.getInstance().orderInfo.getTshirtsQuantity() +
                    "\n\n S: " + App.getInstance().design.quantityS + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n M: " + App.getInstance().design.quantityM + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n L: " + App.getInstance().design.quantityL + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n XL: " + App.getInstance().design.quantityXL + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerTshirt) + " each)" +
                    "\n 2XL: " + App.getInstance().design.quantity2XL + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n 3XL: " + App.getInstance().design.quantity3XL + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n 4XL: " + App.getInstance().design.quantity4XL + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n 5XL: " + App.getInstance().design.quantity5XL + " (" + localNumberFormat.format(App.getInstance().orderInfo.pricePerOversizeTshirt) + " each)" +
                    "\n\nsub total: " + localNumberFormat.format(App.getInstance().orderInfo.getCurrentTotalPriceWOship()) +

                    "\nshipping charge: " + localNumberFormat.format(App.getInstance().orderInfo.getCurrentShippingCharge()) +
                    "\nthis design's total price: " + localNumberFormat.format(f4) +
                    "\n\nTo purchase, click on the following link: " + str1 +
                    " to complete transaction.\n" +
                    "Send us an email if shipping address is different from billing address. " +
                    "Call 1-800-555-0100 for assistance." + str2 +
                    "\n\nPlease note that Example Print Shop currently accepts orders and ships only within United States. All prices are in US Dollars\n\n";
        }
        String str4 = "This design was created in T-shirt Designer app\n\n" + str3 + "Attached is a design image" + this.details;
        return str4;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public void send() {
        this.app = App.getInstance();
        this.multipart = new MultipartEntity();
        this.filesList = new JSONArray();
        this.screenshotsList = new JSONArray();
        this.emailText = buildEmailText();
        long l = writeSvgAttachment();
        addItemImages();
        renderAllSides();
        String str1 = TshirtColors.fromColor(App.getInstance().design.getTshirtColor()).getName();
        JSONObject localJSONObject = new JSONObject();
        PackageInfo localObject = null;
        try {
            localObject = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {

        }
        // If the package lookup failed, localObject is null and this line throws.
        String str2 = localObject.versionName;
        String str3 = App.getInstance().design.getDesignName();
        String str4 = Build.MODEL;
        String str5 = Build.MANUFACTURER;
        String str6 = Build.VERSION.RELEASE;
        try {
            localJSONObject.put("vv654654454335vv", "YOUR_SECRET_TOKEN");
            localJSONObject.put("files_list", this.filesList);
            localJSONObject.put("svg_checksum", Long.valueOf(l));
            localJSONObject.put("screenshots_list", this.screenshotsList);
            localJSONObject.put("mode", "email");
            localJSONObject.put("email_addr", this.app.userEmail);
            localJSONObject.put("email_text", this.emailText);
            localJSONObject.put("app_version", str2);
            localJSONObject.put("tshirt_color", str1);
            localJSONObject.put("design_name", str3);
            localJSONObject.put("device_info_model", str4);
            localJSONObject.put("device_info_manufacturer", str5);
            localJSONObject.put("device_info_os_version", str6);
        } catch (JSONException ex) {

        }
        String str7 = localJSONObject.toString();
        try {
            this.multipart.addPart("json", new StringBody(str7));
        } catch (UnsupportedEncodingException ex) {

        }
        // The time recorded here is what SendClickListener uses for its 180-second resend guard.
        App.getInstance().orderInfo.lastSendTime = new Date().getTime();
        App.getInstance().designUploader = new DesignUploader();
        App.getInstance().designUploader.startUpload(new MultipartEntity[]{this.multipart});
    }

}
