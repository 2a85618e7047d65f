package com.veldavo.tshirtdesigner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;
import com.veldavo.tshirtdesigner.render.BackgroundRenderer;
import com.veldavo.tshirtdesigner.render.ItemRenderer;
import com.veldavo.tshirtdesigner.render.SelectionRenderer;
import com.veldavo.tshirtdesigner.shirts.ShirtBack;
import com.veldavo.tshirtdesigner.shirts.ShirtFront;
import com.veldavo.tshirtdesigner.shirts.ShirtLeft;
import com.veldavo.tshirtdesigner.shirts.ShirtRight;
import com.veldavo.tshirtdesigner.touch.CanvasBoundsClamper;
import com.veldavo.tshirtdesigner.touch.CoordinateUtils;
import com.veldavo.tshirtdesigner.touch.ItemHitTester;
import com.veldavo.tshirtdesigner.touch.ItemResizer;
import com.veldavo.tshirtdesigner.touch.ItemTransformer;
import com.veldavo.tshirtdesigner.touch.SnapBackAnimator;
import com.veldavo.tshirtdesigner.touch.TouchHitTester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The design canvas: draws the garment side and its items through render/ and moves, resizes,
 * turns, zooms and pans through touch/. Canvas units are the design's units; a screen point is
 * canvas point * scaleFactor + offset.
 */
public class TshirtView extends View {

	/**
	 * One mode per gesture: set on ACTION_DOWN or a second finger, back to TOUCH_NONE on the last
	 * lift.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_PAN = 1;
	private static final int TOUCH_MOVE = 2;
	private static final int TOUCH_RESIZE_BOTTOM_RIGHT = 3;
	private static final int TOUCH_RESIZE_TOP_LEFT = 4;
	private static final int TOUCH_ZOOM = 5;

	public MainActivity activity;
	public Canvas canvas;

	public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint shirtPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	public Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int tshirtColor;

	// The current side's design region in canvas units (ShirtImage.bounds on the garment square).
	public Rect shapeBounds = new Rect();

	// Selection frame and handles; sizes and paddings are screen pixels.
	public boolean highlightSelection;
	public float selectionPadding = 10;
	public float touchPadding = 20;
	public float handleSize = 40;
	public Bitmap resizeHandleBitmap;
	public Bitmap rotateHandleBitmap;
	public boolean showBottomRightHandle = true;
	public boolean showTopLeftHandle = true;
	public boolean showBottomLeftHandle;
	public float aspectRatio = 1;

	// Zoom and pan
	public float scaleFactor = 1;
	public float minScaleFactor = 1;
	public float maxScaleFactor = 1;
	public float offsetX, offsetY;
	public float lastOffsetX, lastOffsetY;
	// The view's width and height in screen pixels, under the names the bounds code uses.
	public float viewWidth, viewHeight;
	// Top of the vertical pan range in canvas units.
	public float originY;
	public float minOffsetX, maxOffsetX, minOffsetY, maxOffsetY, overscroll;
	public boolean isTouchActive;
	public boolean isFlinging;
	boolean clampToBounds = true;
	float focusX, focusY, focusCanvasX, focusCanvasY;

	private final ScaleGestureDetector scaleDetector;
	private int touchMode = TOUCH_NONE;
	private float downX, downY, itemStartX, itemStartY;

	public TshirtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view must be inflated by a MainActivity; any other context throws ClassCastException
		// here.
		activity = (MainActivity) context;
		outlinePaint.setStyle(Paint.Style.STROKE);
		selectionPaint.setStyle(Paint.Style.STROKE);
		resizeHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.resize_handle);
		rotateHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotate_handle);
		scaleDetector = new ScaleGestureDetector(context, new TshirtScaleListener(this));
		// Pinches only: a double-tap drag would scale around a focus the view never set.
		scaleDetector.setQuickScaleEnabled(false);
	}

	/**
	 * Sides: 0 front, 1 left, 2 back, 3 right. Loads the side's garment image and region, makes its
	 * list the current one and marks its button.
	 */
	public void setGarmentSide(int side) {
		App app = App.getInstance();
		// Deselects on the side being left, so no hidden item stays selected.
		activity.clearSelection();
		// Any other value matches no case and leaves the previous side's currentShirt in place.
		switch (side) {
		case TshirtDesignV2.FRONT:
			app.currentShirt = new ShirtFront(app.shirtImageSize);
			activity.toolController.showFrontItems();
			break;
		case TshirtDesignV2.LEFT:
			app.currentShirt = new ShirtLeft(app.shirtImageSize);
			activity.toolController.showLeftItems();
			break;
		case TshirtDesignV2.BACK:
			app.currentShirt = new ShirtBack(app.shirtImageSize);
			activity.toolController.showBackItems();
			break;
		case TshirtDesignV2.RIGHT:
			app.currentShirt = new ShirtRight(app.shirtImageSize);
			activity.toolController.showRightItems();
			break;
		}
		app.design.currentGarmentSide = side;
		// If the asset fails to open, tshirtBitmap keeps the previous side's image.
		try {
			InputStream in = activity.getAssets().open(app.currentShirt.fileName);
			app.tshirtBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// The canvas is designHeight units wide and 1.5 times that tall. The garment square,
		// canvasSize - shirtMargin wide, is centred across and at three quarters of the height.
		app.canvasSize = (int) app.currentShirt.designHeight;
		// Integer maths, e.g. designHeight 1100: canvasSize 1100, shirtMargin 100, shirtLeft 50,
		// shirtTop 275 + 50 = 325, so the 1000-wide square is centred on (550, 825).
		app.shirtMargin = app.canvasSize / 11;
		app.shirtLeft = app.shirtMargin / 2;
		app.shirtTop = app.canvasSize / 4 + app.shirtMargin / 2;
		// Must follow the lines above, which it reads through canvasSize and shirtMargin.
		shapeBounds = CoordinateUtils.toScreenRect(app.currentShirt.bounds, app.canvasSize, app.shirtMargin);

		activity.garmentPanel.selectSide(side, activity);
		// After the show*Items call above, so the list view is built from the new side's items.
		activity.itemsListController.initListView();
		invalidate();
	}

	public void setTshirtColor(int color) {
		App.getInstance().design.setTshirtColor(color);
		activity.saveCurrentDesign();
		invalidate();
	}

	/**
	 * Shows a newly loaded or created design from the smallest zoom, the garment centred in the
	 * view.
	 */
	public void reloadDesign() {
		scaleFactor = minScaleFactor;
		// Puts the garment centre (canvasSize / 2, 0.75 canvasSize) at the view's centre; until
		// onSizeChanged, viewWidth and viewHeight are 0.
		offsetX = lastOffsetX = viewWidth / 2 - App.getInstance().canvasSize / 2f * scaleFactor;
		offsetY = lastOffsetY = viewHeight / 2 - App.getInstance().canvasSize * 0.75f * scaleFactor;
		invalidate();
	}

	public void selectItem(TshirtDrawableItemV2 item) {
		item.setSelected(true);
		invalidate();
	}

	/**
	 * Copies the picture into the temp dir under a new name, writes its smaller pre_ copy for the
	 * screen and adds it on top, fitted into 70% of the design region.
	 */
	public void addImage(String path) throws IOException {
		App app = App.getInstance();
		File source = new File(path);
		// The time prefix keeps a second add of the same file from overwriting the first copy.
		String fileName = System.currentTimeMillis() + "_" + source.getName();
		activity.copyFile(source, new File(app.tmpDir, fileName));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds only: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		// The screen copy is no larger than the garment image.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / app.shirtImageSize);
		options.inJustDecodeBounds = false;
		Bitmap preview = BitmapFactory.decodeFile(path, options);
		FileOutputStream out = new FileOutputStream(new File(app.tmpDir, "pre_" + fileName));
		preview.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		activity.toolController.deselectAllItems();
		TshirtDrawableItemV2 item = new TshirtDrawableItemV2(TshirtDrawableItemV2.IMAGE, fileName);
		item.setOriginalFileName(source.getName());
		item.setImage(preview);
		// Fits 70% of the region keeping the picture's shape, e.g. region 500 x 600, picture 1000
		// x 2000: width 350 makes height 700 > 420, so 210 x 420.
		float width = shapeBounds.width() * 0.7f;
		float height = width * preview.getHeight() / preview.getWidth();
		if (height > shapeBounds.height() * 0.7f) {
			height = shapeBounds.height() * 0.7f;
			width = height * preview.getWidth() / preview.getHeight();
		}
		item.setObjectXsize(width);
		item.setObjectYsize(height);
		item.setObjectXPos(shapeBounds.centerX() - width / 2);
		item.setObjectYPos(shapeBounds.centerY() - height / 2);
		// Index 0 is drawn last, so the new picture lies on top.
		app.design.currentTshirtItemsList.add(0, item);

		activity.itemOptionsPanel.showItemOptions(item);
		activity.saveCurrentDesign();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		App app = App.getInstance();
		viewWidth = w;
		viewHeight = h;
		// At the smallest zoom the garment square just fills the view's width, unless the view is
		// taller than the 1.5 canvasSize tall canvas then shows.
		minScaleFactor = Math.max(w / (float) (app.canvasSize - app.shirtMargin),
				h / (1.5f * app.canvasSize));
		maxScaleFactor = 4 * minScaleFactor;
		// The vertical pan range is centred on the garment and holds both it and the view.
		originY = app.canvasSize * 0.75f
				- Math.max(h / minScaleFactor, app.canvasSize - app.shirtMargin) / 2;
		// After viewWidth, viewHeight and minScaleFactor are set, which reloadDesign reads.
		reloadDesign();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;
		// Paired with restore below, so the zoom and pan transform never outlives this frame.
		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.scale(scaleFactor, scaleFactor);
		BackgroundRenderer.drawBackground(this);
		// From the end of the list to index 0, so index 0 is drawn last, on top.
		ArrayList<TshirtDrawableItemV2> items = App.getInstance().design.currentTshirtItemsList;
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemRenderer.drawItem(this, items.get(i));
		}
		if (activity.toolController.hasSelectedItem()) {
			TshirtDrawableItemV2 selected = activity.toolController.getSelectedItem();
			// Only pictures turn: their orientation is kept in the text size.
			showBottomLeftHandle = selected.getType() == TshirtDrawableItemV2.IMAGE;
			SelectionRenderer.drawSelectionFrame(this, selected);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			isTouchActive = true;
			downX = event.getX();
			downY = event.getY();
			// Handles are tested before items, so a handle lying over another item wins.
			if (TouchHitTester.isInBottomRightHandle(event, this)) {
				touchMode = TOUCH_RESIZE_BOTTOM_RIGHT;
			} else if (TouchHitTester.isInTopLeftHandle(event, this)) {
				touchMode = TOUCH_RESIZE_TOP_LEFT;
			} else if (showBottomLeftHandle && TouchHitTester.isInBottomLeftHandle(event, this)) {
				// Turns once on touch down; TOUCH_NONE makes the rest of the gesture do nothing.
				touchMode = TOUCH_NONE;
				ItemTransformer.rotateClockwise(activity);
			} else if (ItemHitTester.selectItemAt(event, this)) {
				touchMode = TOUCH_MOVE;
			} else {
				touchMode = TOUCH_PAN;
			}
			// The frame is drawn thicker while a finger holds the selected item.
			highlightSelection = touchMode == TOUCH_MOVE || touchMode == TOUCH_RESIZE_BOTTOM_RIGHT
					|| touchMode == TOUCH_RESIZE_TOP_LEFT;
			// The start position is kept so each move applies the whole finger shift since down,
			// with no drift.
			if (highlightSelection) {
				TshirtDrawableItemV2 selected = activity.toolController.getSelectedItem();
				itemStartX = selected.getObjectXPos();
				itemStartY = selected.getObjectYPos();
				aspectRatio = ItemResizer.getSelectedAspectRatio(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger turns any gesture into a pinch around the fingers' middle.
			touchMode = TOUCH_ZOOM;
			// Only the first two pointers count; further fingers are ignored.
			focusX = (event.getX(0) + event.getX(1)) / 2;
			focusY = (event.getY(0) + event.getY(1)) / 2;
			// The canvas point under the fingers when the pinch starts; it stays fixed while
			// focusX and focusY follow the fingers.
			focusCanvasX = CoordinateUtils.toCanvasX(focusX, this);
			focusCanvasY = CoordinateUtils.toCanvasY(focusY, this);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_ZOOM && event.getPointerCount() > 1) {
				focusX = (event.getX(0) + event.getX(1)) / 2;
				focusY = (event.getY(0) + event.getY(1)) / 2;
			} else if (touchMode == TOUCH_PAN) {
				// Pans from the offset at touch down plus the whole finger shift, then clamps.
				offsetX = lastOffsetX + event.getX() - downX;
				offsetY = lastOffsetY + event.getY() - downY;
				CanvasBoundsClamper.clampCanvasPosition(this);
			} else if (touchMode == TOUCH_MOVE) {
				// The item follows the finger but stays inside the design region.
				TshirtDrawableItemV2 selected = activity.toolController.getSelectedItem();
				// Screen pixels to canvas units: at scaleFactor 2, a 100 px drag moves the item 50
				// units.
				float x = itemStartX + (event.getX() - downX) / scaleFactor;
				float y = itemStartY + (event.getY() - downY) / scaleFactor;
				// An item wider than the region ends up at shapeBounds.left, as max wins.
				selected.setObjectXPos(Math.max(shapeBounds.left,
						Math.min(x, shapeBounds.right - selected.getObjectXsize())));
				selected.setObjectYPos(Math.max(shapeBounds.top,
						Math.min(y, shapeBounds.bottom - selected.getObjectYsize())));
			} else if (touchMode == TOUCH_RESIZE_BOTTOM_RIGHT) {
				ItemResizer.resizeBottomRight(event, this);
			} else if (touchMode == TOUCH_RESIZE_TOP_LEFT) {
				ItemResizer.resizeTopLeft(event, this);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The fingers left after a pinch do nothing until all are lifted.
			touchMode = TOUCH_NONE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouchActive = false;
			// Shifts within the system touch slop count as a tap.
			boolean moved = Math.hypot(event.getX() - downX, event.getY() - downY)
					> ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (touchMode == TOUCH_PAN && !moved) {
				// A tap beside every item drops the selection.
				activity.clearSelection();
			}
			// Any change at all, below the slop too, and a cancel as well as a lift, saves the
			// design.
			if (highlightSelection && (event.getX() != downX || event.getY() != downY)) {
				// Refreshes the options (the centre button) for the moved or resized item.
				activity.itemOptionsPanel.showItemOptions(activity.toolController.getSelectedItem());
				activity.saveCurrentDesign();
			}
			highlightSelection = false;
			touchMode = TOUCH_NONE;
			// Stored before the snap-back; SnapStateYListener stores the vertical offset again
			// once the snap ends.
			lastOffsetX = offsetX;
			lastOffsetY = offsetY;
			SnapBackAnimator.snapIntoBounds(this);
			invalidate();
			break;
		}
		// Every event goes to the detector too, and returning true keeps the rest of the gesture
		// coming here.
		scaleDetector.onTouchEvent(event);
		return true;
	}
}
