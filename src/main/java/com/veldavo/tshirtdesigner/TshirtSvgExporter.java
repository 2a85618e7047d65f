/*
 * Writes the current design as one SVG file showing four garment views side by side, each drawn as
 * a fixed outline path filled with the garment colour and followed by that view's design items.
 * exportSvg reads the design held by the shared App instance and builds the document header. For
 * each of four item lists it then opens a translated group, appends the garment path and the SVG
 * of every item, and closes the group. itemToSvg turns one item into rectangle, ellipse, text or
 * image markup according to its type, using toHexColor for every colour. The whole document is
 * assembled in memory as one string and written to the given path in one pass.
 */
package com.veldavo.tshirtdesigner;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.veldavo.tshirtdesigner.dialogs.GarmentPanel;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Holds only static helpers with no instance state; the one shared setting is the folder prefix
 * written into image links.
 */
public class TshirtSvgExporter {
	/**
	 * Relative folder placed before each image's file name in xlink:href, so the SVG links to
	 * pictures in a directory of that name instead of embedding them.
	 */
	private static String imagesFolder="images";
	private static String toHexColor(int color)
	{
		// Masking with 0xFFFFFF discards the alpha byte, so the format always yields six hex
		// digits; for example 0x80112233 becomes #112233, and translucent colours are exported
		// fully opaque.
		return String.format("#%06X", (0xFFFFFF & color));
	}
	/**
	 * Returns markup for one item, or an empty result for a type none of the checks match. The
	 * checks are independent ifs, so at most one branch runs for each known type. The activity is
	 * used only to load text typefaces from its assets so that lines can be measured in the item's
	 * own font.
	 */
	private static String itemToSvg(TshirtDrawableItemV2 item,Activity activity){
		String res = "";
		// rectangle
		if(item.getType() == TshirtDrawableItemV2.RECT){
			// With an outline, a stroked copy is written first and a plain filled copy after it.
			// SVG paints later elements over earlier ones, so the plain copy hides the inner half
			// of the centred stroke and only the part outside the shape stays visible.
			if(item.getOutlineWeight() >0){
				res += "<rect "
						+ "x=\""+item.getObjectXPos()+"px\" "
						+ "y=\""+item.getObjectYPos()+"px\" "
						+ "width=\""+item.getObjectXsize()+"px\" "
						+ "height=\""+item.getObjectYsize()+"px\" "
						+ "fill=\""+toHexColor(item.getColor())+"\" "
						+"stroke=\""+toHexColor(item.getOutlineColor())+"\" "
						+"stroke-width=\""+item.getOutlineWeight()+"\" /"
						+ ">";
			}
			// This fill-only rectangle is written whether or not an outline exists.
			res += "<rect "
					+ "x=\""+item.getObjectXPos()+"px\" "
					+ "y=\""+item.getObjectYPos()+"px\" "
					+ "width=\""+item.getObjectXsize()+"px\" "
					+ "height=\""+item.getObjectYsize()+"px\" "
					+ "fill=\""+toHexColor(item.getColor())+"\" "
					+ "/>";
		}
		// ellipse
		if(item.getType() == TshirtDrawableItemV2.CIRCLE){
			// SVG ellipses are positioned by centre and radii, whereas the item stores a bounding
			// box; a box at x 10 with width 40 gives cx 30 and rx 20.
			float cx = item.getObjectXPos() + item.getObjectXsize()/2;
			float cy = item.getObjectYPos() + item.getObjectYsize()/2;
			if(item.getOutlineWeight() >0){
				res += "<ellipse "
						+ "cx=\""+cx+"px\" "
						+ "cy=\""+cy+"px\" "
						+ "rx=\""+item.getObjectXsize()/2+"px\" "
						+ "ry=\""+item.getObjectYsize()/2+"px\" "
						+ "fill=\""+toHexColor(item.getColor())+"\" "
						+"stroke=\""+toHexColor(item.getOutlineColor())+"\" "
						+"stroke-width=\""+item.getOutlineWeight()+"\" "
						+ "/>";
			}
			res +=
					"<ellipse "
							+ "cx=\""+cx+"px\" "
							+ "cy=\""+cy+"px\" "
							+ "rx=\""+item.getObjectXsize()/2+"px\" "
							+ "ry=\""+item.getObjectYsize()/2+"px\" "
							+ "fill=\""+toHexColor(item.getColor())+"\" "
							+ "/>";
		}
		// text
		if(item.getType() == TshirtDrawableItemV2.TEXT){
			// Maps the bundled font asset path to the family name written in font-family; a path
			// matching none of these keeps the initial value.
			String fontFamily = "";
			if(item.getTypeface().equals("fonts/junction.otf")) fontFamily = "Junction";
			if(item.getTypeface().equals("fonts/ostrich_rounded.ttf")) fontFamily = "Ostrich Sans Rounded";
			if(item.getTypeface().equals("fonts/leaguegothic_regular.otf")) fontFamily = "League Gothic";
			if(item.getTypeface().equals("fonts/oflgoudystm.otf")) fontFamily = "OFL Sorts Mill Goudy";
			if(item.getTypeface().equals("fonts/chunk.ttf")) fontFamily = "ChunkFive";
			if(item.getTypeface().equals("fonts/linden_hill.otf")) fontFamily = "Linden Hill";
			if(item.getTypeface().equals("fonts/leaguescriptnumberone.otf")) fontFamily = "League Script Thin";
			if(item.getTypeface().equals("fonts/pecita.otf")) fontFamily = "Pecita";
			if(item.getTypeface().equals("fonts/nicolas_frespech.ttf")) fontFamily = "Nicolas Frespech";
			if(item.getTypeface().equals("fonts/knewave.ttf")) fontFamily = "Knewave";
			if(item.getTypeface().equals("fonts/orbitron_bold.ttf")) fontFamily = "Orbitron";
			if(item.getTypeface().equals("fonts/sniglet_regular.otf")) fontFamily = "Sniglet-Regular";
			if(item.getTypeface().equals("fonts/gtw.ttf")) fontFamily = "GNUTypewriter";
			if(item.getTypeface().equals("fonts/caledo_bold.otf")) fontFamily = "Caledo";
			if(item.getTypeface().equals("fonts/hobby_of_night.ttf")) fontFamily = "H0bby of night";
			
			 // This Paint is used only to measure lines with the item's font and size, which sets
			 // their horizontal centring and vertical spacing.
			 Paint p=new Paint();
	    	 p.setTextSize(item.getTextSize());
	    	
	    	
	         // The typeface is created from assets once and stored on the item, so later exports
	         // of the same item reuse it instead of loading the file again.
	         if (item.getTypefaceResource() == null) {
	        	 Typeface tf = Typeface.createFromAsset(activity.getAssets(), item.getTypeface());
	        	 item.setTypefaceResource(tf);
	        	 p.setTypeface(tf);
	         } else {
	        	 p.setTypeface(item.getTypefaceResource());
	         }
	         
	         p.setTypeface(item.getTypefaceResource());
	        
	         String text = item.getText();
	 		// Each newline starts a separate text element. String.split drops trailing empty
	 		// strings, so "ab\n" yields one line, while an empty text still yields one empty line.
	 		String[] split = text.split("\n");
	         // Extra per-font spacing expressed as a percentage of text size; for size 50 and a
	         // font offset of 10 this is 5 pixels.
	         float lineSpacingPortionOfTextSize = item.getTextSize() / 100.0f
	                  * TshirtItemController.getFontOffset(item.getTypeface());
	         
	         // The box height is shared evenly among the lines. The first baseline sits one line
	         // height below the top, raised by the descent and the spacing so that descenders stay
	         // inside the first slot.
	         float lineHeight = item.getObjectYsize()/split.length;    
	         float y = item.getObjectYPos() + lineHeight - (p.descent() + lineSpacingPortionOfTextSize);
	         
	        
	         for(String line : split){ 
	        	 // Centres each line within the box width; a 300-wide box and a line measuring 200
	        	 // give an offset of 50.
	        	 float xOffset = (item.getObjectXsize() - p.measureText(line)) / 2;
	        	 // Same stroked-then-plain pairing as for shapes. Each line is XML-escaped so
	        	 // characters such as < or & cannot break the markup.
	        	 if(item.getOutlineWeight() >0){
	        		 res += "<text "
	                     + "x=\""+(item.getObjectXPos()+xOffset)+"px\" "
	                     + "y=\""+y+"px\" font-family=\""+fontFamily+"\" font-size=\""+item.getTextSize()+"px\" "
	                     + "fill=\""+toHexColor(item.getColor())+"\" "
	     					+"stroke=\""+toHexColor(item.getOutlineColor())+"\" "
	     					+"stroke-width=\""+item.getOutlineWeight()+"\">"+StringEscapeUtils.escapeXml(line)+"</text>";
	         	 }
	        	 res += "<text "
	                     + "x=\""+(xOffset + item.getObjectXPos())+"px\" "
	                     + "y=\""+y+"px\" font-family=\""+fontFamily+"\" font-size=\""+item.getTextSize()+"px\" "
	                     + "fill=\""+toHexColor(item.getColor())+"\""
	                     + ">"+StringEscapeUtils.escapeXml(line)+"</text>";
	             // Paint.ascent is negative, so subtracting it adds the full glyph height; with
	             // ascent -40, descent 10 and spacing 5 the next baseline moves down 55.
	             y += -p.ascent() + p.descent() + lineSpacingPortionOfTextSize;
	         }
		}
		
		// image
		if(item.getType() == TshirtDrawableItemV2.IMAGE){
			
			// inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
			// allocating pixels, and the size is all the matrix needs.
			BitmapFactory.Options options = new BitmapFactory.Options();
	         options.inJustDecodeBounds = true;
	         int picW = 0;
	         int picH = 0;
	         
	         // The picture is read from the app's temporary directory under the name held in the
	         // item's text, while the exported link below uses the item's original file name.
	         String filePath = App.getInstance().tmpDir + File.separator + item.getText();
	         File testFile = new File(filePath);
	         try {

	             // A missing file or a decode exception leaves the size at 0 by 0; an unreadable file
	             // gives -1 by -1.
	             if (testFile.exists() == true) {
	            	 BitmapFactory.decodeFile(filePath, options);
	                 picW = options.outWidth;
	                 picH = options.outHeight;
	             }
	         } catch (Exception e) {
	         }
	         // A picture whose size cannot be read cannot be placed, so it is left out.
	         if (picW <= 0 || picH <= 0) {
	        	 return res;
	         }
	         // components of the SVG transform matrix placing the image
	         String m00 = "";
	         String m10 = "";
	         String m01 = "";
	         String m11 = "";
	         float translateX = 0;
	         float translateY = 0;
	         // Text size minus 90 selects a rotation of 0, 90, 180 or 270 degrees. SVG matrix(a b
	         // c d e f) maps a picture point (x, y) to (a·x + c·y + e, b·x + d·y + f), and each
	         // case picks these values so the picture's corners land on the item box's corners.
	         switch((int)item.getTextSize() - 90){
		         case 0: {
		        	// The scale factor fits the picture's native pixels to the item box. For
		        	// example, an item 200 wide holding a picture 100 wide gives 2.
		        	m00 =""+  item.getObjectXsize() / picW;
		        	m10 = "0";
		         	m01 = "0";
		         	m11 = ""+ item.getObjectYsize() / picH;
		         	translateX = item.getObjectXPos();
		         	translateY = item.getObjectYPos();
		         	break;
		         }
		         // Quarter turn clockwise: the picture origin goes to the box's top-right corner
		         // and the picture's width runs down the box. A 100 by 50 picture in a 50-wide,
		         // 100-tall box at (10, 20) sends (0, 0) to (60, 20), (100, 0) to (60, 120) and
		         // (0, 50) to (10, 20).
		         case 90: {
		         	m00 ="0";
		         	m10 =""+item.getObjectYsize() / picW;
		         	m01 ="-" + item.getObjectXsize() / picH;
		         	m11 ="0";
		         	translateX = item.getObjectXPos() + item.getObjectXsize();
		         	translateY = item.getObjectYPos();
		             break;
		         }
		         // Half turn: both axes are negated and the origin moves to the box's bottom-right
		         // corner, so the picture's far corner lands on the box's top-left.
		         case 180: {
		        	 m00 ="-" + item.getObjectXsize() / picW;
		             m10 = "0";
		             m01 = "0";
		             m11 ="-" + item.getObjectYsize() / picH;
		             translateX = item.getObjectXPos() + item.getObjectXsize();
		             translateY = item.getObjectYPos() + item.getObjectYsize();
		             break;
		         }
		         // Three-quarter turn: the origin goes to the bottom-left corner and the picture's
		         // width runs up the box, scaled by box height over picture width.
		         case 270: {
			       	m00 ="0";
			       	m10 ="-" + item.getObjectYsize() / picW;
			       	m01 = ""+item.getObjectXsize() / picH;
			       	m11 ="0";
			       	translateX = item.getObjectXPos();
			       	translateY = item.getObjectYPos() + item.getObjectYsize();
			        break;
			     }
	         }
	         
	         // The components are written in SVG's a b c d e f order, so m10 is b and m01 is c.
	         String transform = "transform = \"matrix("+m00+" "+m10+" "+m01+" "+m11+" "+translateX+" "+translateY+")\"";
	         
	         // Width and height are the picture's native pixels and the transform alone scales and
	         // places it. The file name is escaped because it becomes an attribute value.
	         res += "<image width=\""+picW+"px\" height=\""+picH+"px\" xlink:href=\""+imagesFolder+File.separator+StringEscapeUtils.escapeXml(item.getOriginalFileName())+"\" " +
	         		transform+"></image>";
		}
		return res;
	}
	/**
	 * Reads everything from the App singleton, so app.design must be set before the call; the file
	 * at fileName is created or overwritten.
	 */
	public static void exportSvg(Activity activity,String fileName){
		App app = App.getInstance();
		String color = toHexColor(app.design.getTshirtColor()); 
		
		
		String lineSep = System.getProperty("line.separator");
		String strokeColor = "#000000";
		// Exact integer comparisons against the listed garment colours switch the outline to white
		// so the edge stays visible on those fabrics; any other colour, including near matches,
		// keeps a black outline.
		if(app.design.getTshirtColor() == GarmentPanel.black
				|| app.design.getTshirtColor() == GarmentPanel.darkGray
				|| app.design.getTshirtColor() == Color.RED
				|| app.design.getTshirtColor() == GarmentPanel.navy
				|| app.design.getTshirtColor() == GarmentPanel.maroon
				|| app.design.getTshirtColor() == GarmentPanel.royal
				|| app.design.getTshirtColor() == GarmentPanel.purple
				|| app.design.getTshirtColor() == GarmentPanel.forestGreen )
			strokeColor = "#FFFFFF";
		// Side view drawn as two paths, both filled with the garment colour and outlined in
		// strokeColor; the coordinates are fixed, and the panel's group translation places them.
		String leftGarmentPart = "<path fill=\""+color+"\" stroke=\""+strokeColor+"\" stroke-width=\"3\" "+
"stroke-miterlimit=\"10\" d=\"M1347.813,1348.713c-2.777-56.895-18.49-129.955-30.469-181.427c-1.273-5.484,5.691-18.441,3.338-27.868"+
"c-4.504-18.016-12.505-21.581-19.271-35.879c-2.717-5.754,8.475-14.39,8.475-31.709c0-10.599-12.572-32.003-19.646-63.391"+
"c0-171.549,57.014-429.297,57.014-537.484c0-199.868-118.01-338.655-139.285-364.163c-2.234-2.688-4.018-3.17-5.132-1.529"+
"c-10.746,15.721-96.266,101.732-244.58,103.192c-4.092,0.079-4.811,2.54-5.382,3.733c-88.253,183.846-169.568,291.109-160.125,417.913"+
"c9.801,131.714,36.35,298.713-7.978,717.966c53.12,45.958,162.551,61.727,279.057,61.727"+
"C1180.338,1409.795,1307.486,1388.48,1347.813,1348.713z\"/>"+
"<path fill=\""+color+"\" stroke=\""+strokeColor+"\" stroke-width=\"3\" stroke-miterlimit=\"10\" d=\"M1072.524,620.183"+
"c10.927-3.769,15.079-10.932,33.164-16.199c13.511-3.938,42.584-9.959,83.799-9.959c43.36,0,68.014,5.512,93.402,13.264"+
"c21.632,6.608,15.634,11.406,21.145,14.801c4.868,3,18.052,5.688,21.878,9.037c0.643-7.224,11.117-128.638,1.35-246.68"+
"c-7.01-84.869-68.035-189.752-184.964-165.625c-98.104,20.234-129.157,123.748-122.469,211.186c0.378,4.95,5.047,8.731,6.438,13.394"+
"c3.779,12.629-1.815,9.488,0.617,19.498c1.936,7.967,6.411,6.264,7.983,13.823c2.168,10.423-1.907,7.096-0.157,17.575"+
"c0.769,4.605,4.854,11.724,5.624,16.059c7.614,42.601,7.616,69.719,13.802,116.371C1055.354,623.238,1059.406,624.71,1072.524,620.183z\"/>";
		// Back view as a single closed path in the same outline style.
		String backGarmentPart = "<path fill=\""+color+"\" stroke=\""+strokeColor+"\" stroke-width=\"3\" stroke-miterlimit=\"10\" d=\"M1688.01,391.79"+
"c-44.715-98.608-80.927-152.009-109.963-162.317c0.102-0.561,0.203-1.126,0.316-1.687c-7.943-5.092-46.521-17.568-55.867-22.298"+
"c-11.689-5.93-19.192-10.932-22.508-11.871c-5.059-1.426-10.377-1.357-14.938-2.75c-4.13-1.256-6.1-5.075-9.845-6.291"+
"c-4.097-1.336-13.172-2.875-16.85-4.153c-20.062-6.994-53.089-17.994-86.169-32.583c-6.398-3.521-12.367-6.295-17.676-8.048"+
"c-46.429-15.333-55.096-12.667-100.429-10.667c-43.91,1.937-73.167,10.642-129.08,10.642c-50.586,0-85.17-8.705-129.08-10.642"+
"c-45.333-2-54-4.667-100.429,10.667c-7.65,2.527-16.664,7.162-26.376,13.127c-29.601,12.197-57.633,21.115-75.958,27.504"+
"c-3.678,1.278-12.753,2.817-16.85,4.153c-3.746,1.216-5.715,5.035-9.845,6.291c-4.561,1.393-9.879,1.324-14.938,2.75"+
"c-3.315,0.939-10.818,5.941-22.508,11.871c-9.347,4.729-47.924,17.206-55.867,22.298c0.079,0.385,0.147,0.775,0.227,1.16"+
"c-29.286,9.069-65.938,62.646-111.384,162.844c-45.898,101.217-98.394,228.754-98.394,228.754s18.264,29.241,101.72,62.686"+
"c83.445,33.438,114.847,26.768,114.847,26.768s8.917-26.978,20.731-47.143c1.867-3.186,5.375-2.461,7.242-5.019"+
"c2.252-3.072,0.95-9.132,5.975-13.07c1.177-0.91,3.983-0.249,5.104-0.633c1.223-0.425,1.697-2.337,2.818-1.992"+
"c0.509,0.153,1.063,0.153,1.663,0.034c15.967,61.169,52.427,169.181,47.448,227.391c-0.373,3.785-6.574,24.414-7.469,31.871"+
"c-0.871,7.339,6.134,39.878,3.995,52.598c-22.418,133.082-32.443,229.048-53.718,367.545c0.068,0.084,0.158,0.164,0.215,0.249"+
"c-0.271,3.406-0.328,6.405-0.227,8.448c14.598,13.432,84.52,72.683,408.074,72.683c323.549,0,396.662-52.728,416.284-71.608"+
"c0.033-2.806-0.204-6.065-0.815-9.353c0.022-0.022,0.046-0.051,0.068-0.079c-0.012-0.096-0.022-0.192-0.046-0.289"+
"c0.012-0.017,0.034-0.034,0.046-0.051c-21.263-138.498-31.3-234.463-53.706-367.545c-0.271-1.562-0.385-3.429-0.407-5.506"+
"c-0.046-13.913,4.492-37.065,4.47-45.258c0-0.714-0.012-1.342-0.068-1.834c-0.894-7.457-7.095-28.086-7.469-31.871"+
"c-4.99-58.216,31.481-166.25,47.438-227.419c0.057-0.012,0.113,0.006,0.158-0.006c1.12-0.345,1.596,1.567,2.818,1.992"+
"c1.108,0.384,3.915-0.277,5.092,0.633c5.035,3.938,3.723,9.998,5.975,13.07c1.879,2.558,5.387,1.833,7.254,5.019"+
"c11.813,20.165,20.73,47.143,20.73,47.143s31.391,6.671,114.853-26.768c83.444-33.444,101.709-62.686,101.709-62.686"+
"S1733.908,493.007,1688.01,391.79z\"/>";
		// The front view shares the back's outer shape except for the neckline section of the
		// path.
		String frontGarmentPart = "<path fill=\""+color+"\" stroke=\""+strokeColor+"\" stroke-width=\"3\" stroke-miterlimit=\"10\" d=\"M1688.01,391.79"+
"c-44.715-98.608-80.927-152.009-109.963-162.317c0.102-0.561,0.203-1.126,0.316-1.687c-7.943-5.092-46.521-17.568-55.867-22.298"+
"c-11.689-5.93-19.192-10.932-22.508-11.871c-5.059-1.426-10.377-1.357-14.938-2.75c-4.13-1.256-6.1-5.075-9.845-6.291"+
"c-4.097-1.336-13.172-2.875-16.85-4.153c-24.001-8.368-66.562-22.462-105.567-41.587c-0.271-0.136-0.543-0.26-0.814-0.396"+
"c-2.343-1.154-4.651-2.354-6.96-3.542c-1.437-0.747-2.886-1.477-4.3-2.229c-1.482-0.786-2.931-1.596-4.391-2.398"+
"c-2.025-1.109-4.051-2.219-6.031-3.35c-1.098-0.634-2.162-1.284-3.248-1.924c-2.207-1.308-4.425-2.614-6.552-3.949"+
"c-0.826-0.521-1.618-1.059-2.434-1.585c-2.354-1.51-4.707-3.026-6.937-4.571c-0.181-0.124-0.351-0.26-0.531-0.385"+
"c-2.762-1.918-5.432-3.858-7.967-5.833c-0.453-0.267-0.895-0.51-1.324-0.725c-0.747-0.413-1.494-0.719-2.218-0.889"+
"c-0.091-0.017-0.181-0.039-0.261-0.057c-0.215-0.039-0.418-0.062-0.622-0.073c-0.17-0.011-0.351-0.006-0.509,0.012"+
"c-0.193,0.017-0.362,0.045-0.543,0.09c-0.08,0.023-0.147,0.052-0.227,0.08c-0.057,0.022-0.103,0.079-0.158,0.102l-2.717-1.188"+
"c-12.561,66.787-83.467,117.941-169.051,117.941c-84.757,0-155.086-50.197-168.626-116.052l-0.469,0.182"+
"c-1.777-1.862-5.421,0.645-7.854,2.54c-49.135,36.081-119.804,57.554-154.889,69.786c-3.678,1.278-12.753,2.817-16.85,4.153"+
"c-3.746,1.216-5.715,5.035-9.845,6.291c-4.561,1.393-9.879,1.324-14.938,2.75c-3.315,0.939-10.818,5.941-22.508,11.871"+
"c-9.347,4.729-47.924,17.206-55.867,22.298c0.079,0.385,0.147,0.775,0.227,1.16c-29.286,9.069-65.938,62.646-111.384,162.844"+
"c-45.898,101.217-98.394,228.754-98.394,228.754s18.264,29.241,101.72,62.686c83.445,33.438,114.847,26.768,114.847,26.768"+
"s8.917-26.978,20.731-47.143c1.867-3.186,5.375-2.461,7.242-5.019c2.252-3.072,0.95-9.132,5.975-13.07"+
"c1.177-0.91,3.983-0.249,5.104-0.633c1.223-0.425,1.697-2.337,2.818-1.992c0.509,0.153,1.063,0.153,1.663,0.034"+
"c15.967,61.169,52.427,169.181,47.448,227.391c-0.373,3.785-6.574,24.414-7.469,31.871c-0.871,7.339,6.134,39.878,3.995,52.598"+
"c-22.418,133.082-32.443,229.048-53.718,367.545c0.068,0.084,0.158,0.164,0.215,0.249c-0.271,3.406-0.328,6.405-0.227,8.448"+
"c14.598,13.432,84.52,72.683,408.074,72.683c323.549,0,396.662-52.728,416.284-71.608c0.033-2.806-0.204-6.065-0.815-9.353"+
"c0.022-0.022,0.046-0.051,0.068-0.079c-0.012-0.096-0.022-0.192-0.046-0.289c0.012-0.017,0.034-0.034,0.046-0.051"+
"c-21.263-138.498-31.3-234.463-53.706-367.545c-0.271-1.562-0.385-3.429-0.407-5.506c-0.046-13.913,4.492-37.065,4.47-45.258"+
"c0-0.714-0.012-1.342-0.068-1.834c-0.894-7.457-7.095-28.086-7.469-31.871c-4.99-58.216,31.481-166.25,47.438-227.419"+
"c0.057-0.012,0.113,0.006,0.158-0.006c1.12-0.345,1.596,1.567,2.818,1.992c1.108,0.384,3.915-0.277,5.092,0.633"+
"c5.035,3.938,3.723,9.998,5.975,13.07c1.879,2.558,5.387,1.833,7.254,5.019c11.813,20.165,20.73,47.143,20.73,47.143"+
"s31.391,6.671,114.853-26.768c83.444-33.444,101.709-62.686,101.709-62.686S1733.908,493.007,1688.01,391.79z\"/>";
		// Mirror of the left side in the same coordinate space.
		String rightGarmentPart ="<path fill=\""+color+"\" stroke=\""+strokeColor+"\" stroke-width=\"3\" stroke-miterlimit=\"10\" d=\"M900.771,1348.714c2.777-56.895,18.49-129.955,30.469-181.428"+
"c1.273-5.484-5.691-18.441-3.338-27.868c4.504-18.017,12.505-21.581,19.271-35.879c2.717-5.754-8.475-14.39-8.475-31.709"+
"c0-10.599,12.572-32.003,19.646-63.391c0-171.549-57.014-429.297-57.014-537.483c0-199.868,118.01-338.655,139.285-364.163"+
"c2.234-2.688,4.018-3.17,5.132-1.529c10.746,15.721,96.266,101.732,244.58,103.192c4.092,0.079,4.811,2.54,5.382,3.733"+
"c88.253,183.846,169.568,291.109,160.125,417.913c-9.801,131.714-36.35,298.713,7.978,717.966"+
"c-53.12,45.958-162.551,61.727-279.057,61.727C1068.246,1409.795,941.098,1388.48,900.771,1348.714z\"/>"+
"<path fill=\""+color+"\" stroke=\""+strokeColor+"\" stroke-width=\"3\" stroke-miterlimit=\"10\" d=\"M1176.06,620.183"+
"c-10.927-3.769-15.079-10.932-33.164-16.199c-13.511-3.938-42.584-9.959-83.799-9.959c-43.36,0-68.014,5.512-93.402,13.264"+
"c-21.632,6.608-15.634,11.406-21.145,14.801c-4.868,3-18.052,5.688-21.878,9.037c-0.643-7.224-11.117-128.638-1.35-246.68"+
"c7.01-84.869,68.035-189.752,184.964-165.625c98.104,20.234,129.157,123.748,122.469,211.186c-0.378,4.95-5.047,8.731-6.438,13.394"+
"c-3.779,12.629,1.815,9.488-0.617,19.498c-1.936,7.968-6.411,6.265-7.983,13.823c-2.168,10.423,1.907,7.096,0.157,17.575"+
"c-0.769,4.605-4.854,11.724-5.624,16.059c-7.614,42.601-7.616,69.719-13.802,116.371C1193.23,623.238,1189.178,624.71,1176.06,620.183z\"/>";
		
		// Header with the XML declaration, the SVG 1.1 doctype and a root canvas of 6430 by 2160
		// pixels. The xlink namespace is declared because image elements link their files through
		// xlink:href.
		String startTag = "<?xml version=\"1.0\" standalone=\"no\"?>"+lineSep+"<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\" \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">"+lineSep+
"<!-- This image file was created in \"T-shirt Designer App\" -->"+lineSep+
"<!-- www.sample-vendor.example -->"+lineSep+
					"<svg version=\"1.1\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" x=\"0px\" y=\"0px\" "+
						 "width=\"6430px\" height=\"2160px\" viewBox=\"0 0 6430 2160\" enable-background=\"new 0 0 6430 2160\" xml:space=\"preserve\">"+lineSep;
		
		// The left string also carries the header and opens the outer scale group, so none of the
		// panel strings is a complete document until all four are joined.
		String leftItems = startTag;
		// All four panels are enlarged by 1.446 together, and each then gets its own horizontal
		// shift so the views sit apart on the canvas.
		leftItems += "<g transform=\"scale(1.446)\">"+lineSep;
		leftItems += "<g transform=\"translate(-700,0)\">";
		leftItems += leftGarmentPart;
		String backItems =  "<g transform=\"translate(400,0)\">";
		backItems += backGarmentPart;
		String frontItems =  "<g transform=\"translate(1800,0)\">";
		frontItems += frontGarmentPart;
		String rightItems =  "<g transform=\"translate(2900,0)\">";
		rightItems += rightGarmentPart;
		
		if(app.design.leftTshirtItemsList.size() !=0){
			// Items are emitted from the last index down to the first, so index 0 is written last
			// and painted on top of the others in that view; an empty list leaves just the
			// garment.
			for(int i = app.design.leftTshirtItemsList.size() -1; i  >= 0; i--){
			TshirtDrawableItemV2 item = (TshirtDrawableItemV2)app.design.leftTshirtItemsList.get(i);
			leftItems += itemToSvg(item, activity) +lineSep;
		}
		}
		// Closes this panel's translate group so that the next panel's shift does not stack onto
		// this one.
		leftItems += "</g>"+lineSep;
		
		if(app.design.backTshirtItemsList.size() !=0){
			for(int i = app.design.backTshirtItemsList.size() -1; i  >= 0; i--) {
			TshirtDrawableItemV2 item = (TshirtDrawableItemV2)app.design.backTshirtItemsList.get(i);
			backItems += itemToSvg(item, activity) +lineSep;
		}
		}
		backItems += "</g>"+lineSep;
		
		if(app.design.frontTshirtItemsList.size() !=0){
			for(int i = app.design.frontTshirtItemsList.size() -1; i  >= 0; i--){
			TshirtDrawableItemV2 item = (TshirtDrawableItemV2)app.design.frontTshirtItemsList.get(i);
			frontItems += itemToSvg(item, activity) +lineSep;
		}
		}
		frontItems += "</g>"+lineSep;
		
		if(app.design.rightTshirtItemsList.size() !=0){
			for(int i = app.design.rightTshirtItemsList.size() -1; i  >= 0; i--){
			TshirtDrawableItemV2 item = (TshirtDrawableItemV2)app.design.rightTshirtItemsList.get(i);
			rightItems += itemToSvg(item, activity) + lineSep;
		}
		}
		rightItems += "</g>"+lineSep;
		
		
		// Concatenation order matters: the left string starts with the header and the outer group,
		// and the first closing tag after the join ends that outer scale group.
		String svg = leftItems + backItems + frontItems + rightItems;
		
		
		svg += "</g>"+lineSep;
		svg += "</svg>";
		
		File svgFile = new File(fileName);
		// An IOException from opening, writing or closing is caught and ignored, so the caller
		// gets no sign that the file was not written.
		try {
            // FileWriter uses the platform default charset and truncates any existing file; the
            // close in finally releases the handle even when writing fails.
            Writer output = new BufferedWriter(new FileWriter(svgFile));
            try {
                output.write(svg);
            } finally {
                output.close();
            }
		} catch (IOException e) {
        }
	}

}
