/*
 * Robolectric tests with native graphics that use the design editor as a user would: adding text,
 * shapes and gallery pictures, selecting, recolouring, outlining, layering and deleting items,
 * choosing garment colours and sides, toggling panels, and dragging, resizing, pinching and
 * panning the canvas. The @Before method starts a fresh activity for each test. relaunch() tears
 * that activity down and starts a new one, so a test can check what was stored. sx and sy map
 * design coordinates to view pixels through the view's scaleFactor and offsets, so touches and
 * pixel counts land on items. touch() builds multi-pointer MotionEvents that share one down time,
 * and painted() renders the view into a bitmap and counts matching pixels.
 */
package com.veldavo.tshirtdesigner;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;

import java.io.*;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The design editor's jobs, driven through MainActivity as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The picture's fill. The bitmap is saved as PNG, which is lossless, so exact pixel matches of
     * this colour are possible on the canvas.
     */
    static final int GREEN = Color.rgb(10, 200, 30);

    ActivityController<MainActivity> ctl;
    MainActivity a;
    TshirtView v;
    /**
     * Down time of the current gesture: set on ACTION_DOWN and reused by every later event, so the
     * moves and lifts belong to the same gesture.
     */
    long down;

    @Before
    public void launch() {
        ctl = Ui.launch();
        a = ctl.get();
        v = a.tshirtView;
    }

    void relaunch() {
        // Takes the old activity through pause, stop and destroy before the new launch, so the new
        // instance loads the design the way a restart does.
        ctl.pause().stop().destroy();
        launch();
    }

    /**
     * The list of the current garment side, so it changes when the side changes.
     */
    ArrayList<TshirtDrawableItemV2> items() { return App.getInstance().design.currentTshirtItemsList; }
    TshirtDrawableItemV2 sel() { return a.toolController.getSelectedItem(); }
    void click(int id) { Ui.click(a, id); }
    boolean shown(int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }
    boolean on(int id) { return a.findViewById(id).isEnabled(); }
    <T extends View> T view(int id) { return (T) a.findViewById(id); }
    /**
     * Unlike DesignsTest, this does not idle; callers idle through Ui.click or press before
     * reading the dialog.
     */
    static AlertDialog dialog() { return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog(); }

    static void press(int which) {
        dialog().getButton(which).performClick();
        Ui.idle();
    }

    /**
     * Advances the main looper clock by one second, so delayed work such as a snap-back after a
     * pan runs before the asserts.
     */
    static void settle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }

    TshirtDrawableItemV2 addText(String text) {
        click(R.id.add_text_button);
        ((EditText) dialog().findViewById(R.id.entered_text)).setText(text);
        press(BUTTON_POSITIVE);
        return sel();
    }

    void row(int i) {
        ListView list = view(R.id.tshirt_objects_list_view);
        list.performItemClick(list.getChildAt(i), i, i);
        Ui.idle();
    }

    int rows() { return ((ListView) view(R.id.tshirt_objects_list_view)).getCount(); }

    // Screen point of a design point, as the view maps it.
    float sx(float x) { return x * v.scaleFactor + v.offsetX; }
    float sy(float y) { return y * v.scaleFactor + v.offsetY; }

    // Two points make a two-finger event.
    void touch(int action, float... xy) {
        // Each pointer takes two values, so four values give two fingers.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            // Pointer ids run 0 to n-1, matching the pointer index.
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        if (action == ACTION_DOWN) down = SystemClock.uptimeMillis();
        // Advances the clock 20 ms before each event, so event times rise and a gesture's moves
        // have distinct timestamps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // After the pointer arrays, the arguments are meta state, button state, x and y precision
        // of 1, device id, edge flags, source and flags, all zero apart from the precisions.
        v.dispatchTouchEvent(obtain(down, SystemClock.uptimeMillis(), action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    void drag(float x, float y, float dx, float dy) {
        touch(ACTION_DOWN, x, y);
        // Four evenly spaced moves; for dx of 10 they land at +2.5, +5, +7.5 and +10, and the lift
        // is at the end point.
        for (int i = 1; i <= 4; i++) touch(ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        touch(ACTION_UP, x + dx, y + dy);
        Ui.idle();
    }

    /**
     * A drag of zero length, so a tap has a down, four moves in place and an up.
     */
    void tap(float x, float y) { drag(x, y, 0, 0); }

    // Handles: the resize handles sit 30 px out from the corners, the rotate handle bottom-left.
    void dragBottomRight(TshirtDrawableItemV2 it, float dx, float dy) {
        // The 30 is added after mapping, so it is in screen pixels, not design units.
        drag(sx(it.getObjectXPos() + it.getObjectXsize()) + 30, sy(it.getObjectYPos() + it.getObjectYsize()) + 30, dx, dy);
    }

    void dragTopLeft(TshirtDrawableItemV2 it, float dx, float dy) {
        drag(sx(it.getObjectXPos()) - 30, sy(it.getObjectYPos()) - 30, dx, dy);
    }

    void pinch(int from, int to) {
        // Both fingers sit on y = 150, placed symmetrically around x = 160; from / 2 uses integer
        // division.
        touch(ACTION_DOWN, 160 - from / 2, 150);
        // OR-ing 256 puts pointer index 1 into the action, since the pointer index is shifted by 8
        // bits, so the second finger goes down.
        touch(ACTION_POINTER_DOWN | 256, 160 - from / 2, 150, 160 + from / 2, 150);
        for (int i = 1; i <= 20; i++) {
            // The spread moves in 20 equal steps; from 200 to 300 each step is 5 pixels.
            int d = from + (to - from) * i / 20;
            touch(ACTION_MOVE, 160 - d / 2, 150, 160 + d / 2, 150);
        }
        touch(ACTION_POINTER_UP | 256, 160 - to / 2, 150, 160 + to / 2, 150);
        touch(ACTION_UP, 160 - to / 2, 150);
        settle();
    }

    Bitmap screen() {
        // A bitmap the size of the view, drawn through the view's own draw path, including its
        // transform.
        var b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    // Pixels of the colour in the item's box on the drawn canvas
    int painted(TshirtDrawableItemV2 it, int colour) {
        var b = screen();
        int n = 0;
        // The item's box is mapped to screen pixels and clipped to the bitmap; only exact colour
        // matches count, so blended edge pixels are left out.
        for (int x = Math.max(0, (int) sx(it.getObjectXPos())); x < Math.min(b.getWidth(), sx(it.getObjectXPos() + it.getObjectXsize())); x++)
            for (int y = Math.max(0, (int) sy(it.getObjectYPos())); y < Math.min(b.getHeight(), sy(it.getObjectYPos() + it.getObjectYsize())); y++)
                if (b.getPixel(x, y) == colour) n++;
        return n;
    }

    void assertCentred(TshirtDrawableItemV2 it) {
        // Centre of the item box against the centre of shapeBounds, with a tolerance of 1 design
        // unit.
        assertEquals(v.shapeBounds.exactCenterX(), it.getObjectXPos() + it.getObjectXsize() / 2, 1);
        assertEquals(v.shapeBounds.exactCenterY(), it.getObjectYPos() + it.getObjectYsize() / 2, 1);
    }

    void assertInside(TshirtDrawableItemV2 it) {
        Rect r = v.shapeBounds;
        // Both sides stay above 30, and the box lies within shapeBounds on every edge.
        assertTrue(it.getObjectXsize() > 30 && it.getObjectYsize() > 30);
        assertTrue(it.getObjectXPos() >= r.left && it.getObjectXPos() + it.getObjectXsize() <= r.right);
        assertTrue(it.getObjectYPos() >= r.top && it.getObjectYPos() + it.getObjectYsize() <= r.bottom);
    }

    float ratio(TshirtDrawableItemV2 it) { return it.getObjectXsize() / it.getObjectYsize(); }
    int locations() { return App.getInstance().orderInfo.getTotalPrintingLocations(); }

    // The gallery: DATA names the test's picture.
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; every query reads
         * it.
         */
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Whatever is asked, the cursor has the requested columns and a single row whose first
            // value is path.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] { path });
            return c;
        }
        public String getType(Uri u) { return "image/png"; }
        public Uri insert(Uri u, ContentValues c) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues c, String s, String[] a) { return 0; }
    }

    // A 200 x 100 green picture, picked in the gallery.
    TshirtDrawableItemV2 addImage() throws Exception {
        var png = new File(a.getCacheDir(), "holiday_photo_from_the_beach.png");
        var b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(GREEN);
        var out = new FileOutputStream(png);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Gallery.path = png.getPath();
        // Registers the provider under the authority "gallery", which the result URI below points
        // at.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        click(R.id.add_image_button);
        // The add button starts a pick activity for a result; the test answers it with RESULT_OK
        // and a content URI on the gallery.
        var pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/7")));
        Ui.idle();
        return sel();
    }

    @Test
    public void addTextKeepsOkOffWhileEmptyAndAddsAFittedCentredSavedItem() {
        click(R.id.add_text_button);
        var ok = dialog().getButton(BUTTON_POSITIVE);
        var field = (EditText) dialog().findViewById(R.id.entered_text);
        // OK stays off while the field is empty and turns on and off again as text comes and goes.
        assertFalse(ok.isEnabled());
        field.setText("A rather long line of text");
        assertTrue(ok.isEnabled());
        field.setText("");
        assertFalse(ok.isEnabled());
        field.setText("A rather long line of text");
        press(BUTTON_POSITIVE);

        var it = items().get(0);
        assertTrue(it.isSelected());
        // The new text is fitted to 90% of the region's width, within 5 units, and its height does
        // not exceed 90% of the region's height.
        assertEquals(0.9f * v.shapeBounds.width(), it.getObjectXsize(), 5);
        assertTrue(it.getObjectYsize() <= 0.9f * v.shapeBounds.height());
        assertCentred(it);
        assertEquals(1, rows());
        assertTrue(painted(it, it.getColor()) > 0);
        relaunch();
        assertEquals("A rather long line of text", items().get(0).getText());
    }

    @Test
    public void addRectangleAndEllipseCentredWithRandomColours() {
        click(R.id.add_rect_button);
        var rect = sel();
        click(R.id.add_circle_button);
        var oval = sel();
        assertEquals(TshirtDrawableItemV2.RECT, rect.getType());
        assertEquals(TshirtDrawableItemV2.CIRCLE, oval.getType());
        // The newest item is at index 0, the top of the list.
        assertSame(oval, items().get(0));
        for (TshirtDrawableItemV2 it : items()) {
            assertCentred(it);
            // Each random colour must differ from the grey rgb(109, 109, 109) and from the other
            // item's colour.
            assertNotEquals(Color.rgb(109, 109, 109), it.getColor());
        }
        assertNotEquals(rect.getColor(), oval.getColor());
        assertTrue(painted(oval, oval.getColor()) > 0);
        relaunch();
        assertEquals(2, items().size());
    }

    @Test
    public void addImageFromTheGalleryCopiesDrawsAndRemovesItsFiles() throws Exception {
        var it = addImage();
        assertEquals(TshirtDrawableItemV2.IMAGE, it.getType());
        // The item's text holds the file name of the copied picture in tmpDir; the preview beside
        // it carries the "pre_" prefix.
        var copy = new File(App.getInstance().tmpDir, it.getText());
        var pre = new File(App.getInstance().tmpDir, "pre_" + it.getText());
        assertTrue(copy.exists() && pre.exists());
        assertTrue(shown(R.id.image_item_options_panel));
        // The shown name is the first 16 characters of the file name plus "...".
        assertEquals("holiday_photo_fr...", ((TextView) view(R.id.image_file_name)).getText().toString());
        // A 200 x 100 picture keeps its 2 : 1 ratio when added.
        assertEquals(2f, ratio(it), 0.01);
        assertCentred(it);
        assertEquals(1, locations());

        relaunch();
        it = items().get(0);
        assertTrue(painted(it, GREEN) > 1000);
        // A tap 20 units inside the picture's top-left corner selects it, so delete applies to it.
        tap(sx(it.getObjectXPos() + 20), sy(it.getObjectYPos() + 20));
        click(R.id.delete_item_button);
        press(BUTTON_POSITIVE);
        assertTrue(items().isEmpty());
        // Deleting the picture removes both its copy and its preview.
        assertFalse(copy.exists() || pre.exists());
    }

    @Test
    public void aPictureWhosePreviewFileIsGoneLeavesTheCanvasDrawing() throws Exception {
        var it = addImage();
        // With the preview file gone, after the restart no green is drawn, yet drawing still works
        // and the item stays listed.
        assertTrue(new File(App.getInstance().tmpDir, "pre_" + it.getText()).delete());
        relaunch();
        assertEquals(0, painted(items().get(0), GREEN));
        assertEquals(1, rows());
    }

    @Test
    public void tapOnAnItemOrOnItsListRowSelectsItAndShowsItsOptions() {
        click(R.id.add_rect_button);
        var rect = sel();
        var text = addText("Hi");
        TextView title = view(R.id.item_control_panel_title);
        // The rectangle shows beside the text, at its left end.
        tap(sx(rect.getObjectXPos() + 5), sy(rect.getObjectYPos() + rect.getObjectYsize() / 2));
        assertTrue(rect.isSelected() && !text.isSelected());
        assertEquals("Shape: Rectangle", title.getText().toString());
        assertTrue(shown(R.id.text_and_shape_common_item_options_panel));
        assertFalse(shown(R.id.text_item_options_panel));
        // Row 0 is the text, the newest item, so the selection moves from the rectangle to the
        // text.
        row(0);
        assertTrue(text.isSelected() && !rect.isSelected());
        assertEquals("Hi", title.getText().toString());
        assertTrue(shown(R.id.text_item_options_panel));
    }

    @Test
    public void aTextOfOnlyALineBreakIsAddedAndListed() {
        var it = addText("\n");
        assertEquals("\n", it.getText());
        View row = ((ListView) view(R.id.tshirt_objects_list_view)).getChildAt(0);
        // A text made only of a line break shows an empty title in the list row and in the panel.
        assertEquals("", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("", ((TextView) view(R.id.item_control_panel_title)).getText().toString());
    }

    @Test
    public void changeTheTextAndEveryFont() {
        var it = addText("Hello");
        click(R.id.change_text_button);
        var field = (EditText) dialog().findViewById(R.id.entered_text);
        assertEquals("Hello", field.getText().toString());
        field.setText("Good\nbye");
        press(BUTTON_POSITIVE);
        assertEquals("Good\nbye", it.getText());
        View row = ((ListView) view(R.id.tshirt_objects_list_view)).getChildAt(0);
        // A multi-line text is listed as its first line followed by " ...".
        assertEquals("Good ...", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        // Fonts in the order of the font buttons in the dialog, so button i must set fonts[i].
        String[] fonts = ("junction.otf ostrich_rounded.ttf leaguegothic_regular.otf oflgoudystm.otf chunk.ttf "
                + "linden_hill.otf leaguescriptnumberone.otf pecita.otf nicolas_frespech.ttf knewave.ttf "
                + "orbitron_bold.ttf sniglet_regular.otf gtw.ttf caledo_bold.otf hobby_of_night.ttf").split(" ");
        for (int i = 0; i < fonts.length; i++) {
            click(R.id.change_font_button);
            var d = dialog();
            // The parent of the junction button holds every font button, one per font.
            var buttons = (ViewGroup) d.findViewById(R.id.font_junction_button).getParent();
            assertEquals(fonts.length, buttons.getChildCount());
            buttons.getChildAt(i).performClick();
            Ui.idle();
            assertFalse(d.isShowing());
            assertEquals("fonts/" + fonts[i], it.getTypeface());
            // After each font change the text still fits 90% of the region's width, within 1 unit.
            assertTrue(it.getObjectXsize() <= 0.9f * v.shapeBounds.width() + 1);
            assertTrue(painted(it, it.getColor()) > 0);
        }
        relaunch();
        assertEquals("Good\nbye", items().get(0).getText());
        assertEquals("fonts/hobby_of_night.ttf", items().get(0).getTypeface());
    }

    // Sets the colour picker's red, green and blue bars, then OK.
    static void pick(int... rgb) {
        // The first three seek bars in view-tree order are taken as red, green and blue.
        var bars = all(dialog().getWindow().getDecorView(), SeekBar.class, new ArrayList<SeekBar>());
        for (int i = 0; i < 3; i++) bars.get(i).setProgress(rgb[i]);
        press(BUTTON_POSITIVE);
    }

    static <T> ArrayList<T> all(View root, Class<T> type, ArrayList<T> found) {
        // Depth-first, with a parent added before its children.
        if (type.isInstance(root)) found.add((T) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            all(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    // A tap on the outline seek bar at a share of its track.
    void slide(float share) {
        SeekBar bar = view(R.id.outline_thickness);
        // Maps the share onto the track between the paddings: 0 is the left end, 1 the right end.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(obtain(t, t, ACTION_DOWN, x, bar.getHeight() / 2, 0));
        bar.dispatchTouchEvent(obtain(t, t + 50, ACTION_UP, x, bar.getHeight() / 2, 0));
        Ui.idle();
    }

    @Test
    public void fillAndOutlineColourAndOutlineWidth() {
        click(R.id.add_rect_button);
        click(R.id.show_item_control);
        var it = sel();
        click(R.id.change_text_color_button);
        pick(12, 34, 56);
        assertEquals(Color.rgb(12, 34, 56), it.getColor());
        // The outline colour button stays off while the outline weight is 0.
        assertFalse(on(R.id.change_text_outline_color_button));
        slide(1);
        // A tap at the far right of the track gives the largest weight, 20.
        assertEquals(20, it.getOutlineWeight());
        assertTrue(on(R.id.change_text_outline_color_button));
        click(R.id.change_text_outline_color_button);
        pick(200, 100, 0);
        assertEquals(Color.rgb(200, 100, 0), it.getOutlineColor());
        assertTrue(painted(it, Color.rgb(12, 34, 56)) > 0);
        relaunch();
        it = items().get(0);
        assertEquals(Color.rgb(12, 34, 56), it.getColor());
        assertEquals(Color.rgb(200, 100, 0), it.getOutlineColor());
        assertEquals(20, it.getOutlineWeight());
        // After the restart nothing is selected, so the row and the item panel are opened again
        // before the slider is used.
        row(0);
        click(R.id.show_item_control);
        slide(0);
        assertEquals(0, it.getOutlineWeight());
        assertFalse(on(R.id.change_text_outline_color_button));
    }

    @Test
    public void centreLayersAndDeleteWithConfirmation() {
        click(R.id.add_rect_button);
        var rect = sel();
        // Centre is off while the item is already centred; a 15 pixel drag turns it on.
        assertFalse(on(R.id.center_item_button));
        drag(sx(rect.getObjectXPos() + 20), sy(rect.getObjectYPos() + 20), 15, 0);
        assertTrue(on(R.id.center_item_button));
        click(R.id.center_item_button);
        assertFalse(on(R.id.center_item_button));
        assertCentred(rect);

        click(R.id.add_circle_button);
        var text = addText("Top");
        // The newest item sits at index 0, so layer up is off; each layer down moves it one index
        // further.
        assertFalse(on(R.id.layer_up_button));
        click(R.id.layer_down_button);
        assertEquals(1, items().indexOf(text));
        assertTrue(on(R.id.layer_up_button) && on(R.id.layer_down_button));
        click(R.id.layer_down_button);
        assertEquals(2, items().indexOf(text));
        // Index 2 is the last of the three items, so layer down turns off there.
        assertFalse(on(R.id.layer_down_button));
        click(R.id.layer_up_button);
        assertEquals(1, items().indexOf(text));

        click(R.id.delete_item_button);
        // The confirmation's title names the item type; cancelling keeps all three items.
        assertEquals("Do you want to remove this text ?", shadowOf(dialog()).getTitle().toString());
        press(BUTTON_NEGATIVE);
        assertEquals(3, items().size());
        click(R.id.delete_item_button);
        press(BUTTON_POSITIVE);
        assertFalse(items().contains(text));
        // After a delete nothing is selected, the options panel is hidden and the item control
        // button is off.
        assertFalse(a.toolController.hasSelectedItem());
        assertFalse(shown(R.id.item_options_panel));
        assertFalse(on(R.id.show_item_control));
        relaunch();
        assertEquals(2, items().size());
        assertEquals(TshirtDrawableItemV2.RECT, items().get(1).getType());
    }

    @Test
    public void everyGarmentColourTintsTheShirtShowsAsChosenAndIsSaved() {
        click(R.id.show_view_control);
        var buttons = all(view(R.id.view_control_panel), Button.class, new ArrayList<Button>());
        var colours = new HashSet<Integer>();
        int white = 0, c = 0;
        // The first 16 buttons of the view panel are the garment colour buttons.
        for (Button b : buttons.subList(0, 16)) {
            b.performClick();
            Ui.idle();
            c = App.getInstance().design.getTshirtColor();
            colours.add(c);
            assertEquals(b.getText(), TshirtColors.fromColor(c).getName());
            assertTrue(b.isFocused());
            // Reads the drawn pixel at the centre of the shirt region.
            int p = screen().getPixel((int) sx(v.shapeBounds.centerX()), (int) sy(v.shapeBounds.centerY()));
            // The first button's pixel becomes the reference, and the check below passes for it
            // only if that colour's channels are 255.
            if (white == 0) white = p;
            // Each of blue, green and red, at shifts 0, 8 and 16, must equal the reference times
            // the garment channel divided by 255, within 3; for example a reference of 250 and a
            // channel of 128 give 125. Alpha is not checked.
            for (int sh = 0; sh < 24; sh += 8) assertEquals((white >> sh & 255) * (c >> sh & 255) / 255, p >> sh & 255, 3);
        }
        assertEquals(16, colours.size());
        relaunch();
        assertEquals(c, App.getInstance().design.getTshirtColor());
    }

    boolean chosen(int button, int drawable) {
        // Drawables loaded from the same resource share one constant state, so equal states mean
        // the focused image is set.
        return a.findViewById(button).getBackground().getConstantState()
                == a.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void sidesKeepTheirOwnItemsAndCountPrintingLocations() {
        click(R.id.show_view_control);
        click(R.id.add_rect_button);
        assertEquals(1, locations());
        // Each row holds the side's button, the currentGarmentSide value it sets (1 left, 3 right,
        // 2 back) and its focused background.
        int[][] sides = { { R.id.garment_left, 1, R.drawable.view_left_button_focused },
                { R.id.garment_right, 3, R.drawable.view_right_button_focused },
                { R.id.garment_back, 2, R.drawable.view_back_button_focused } };
        for (int[] side : sides) {
            click(side[0]);
            assertEquals(side[1], App.getInstance().design.currentGarmentSide);
            assertTrue(chosen(side[0], side[2]));
            assertTrue(items().isEmpty());
            assertEquals(0, rows());
        }
        addText("Back");
        // The rectangle on the front and the text on the back make two printing locations.
        assertEquals(2, locations());
        click(R.id.garment_front);
        assertTrue(chosen(R.id.garment_front, R.drawable.view_front_button_focused));
        assertEquals(TshirtDrawableItemV2.RECT, items().get(0).getType());
        assertEquals(1, rows());
        click(R.id.garment_back);
        click(R.id.add_circle_button);
        relaunch();
        assertEquals(2, App.getInstance().design.currentGarmentSide);
        assertEquals(2, items().size());
        assertEquals(2, locations());
        for (int i = 0; i < 2; i++) {
            row(0);
            click(R.id.delete_item_button);
            press(BUTTON_POSITIVE);
        }
        // Once both back items are deleted, only the front still counts, so one location remains.
        assertEquals(1, locations());
    }

    @Test
    public void phoneViewAndItemControlButtonsShowAndHideTheirPanels() {
        assertFalse(on(R.id.show_item_control));
        click(R.id.show_view_control);
        assertTrue(shown(R.id.view_control_panel));
        click(R.id.show_view_control);
        assertFalse(shown(R.id.view_control_panel));
        click(R.id.add_rect_button);
        assertTrue(on(R.id.show_item_control));
        click(R.id.show_item_control);
        assertTrue(shown(R.id.controls_group));
        click(R.id.show_view_control);
        // Opening one panel hides the other, so only one of the two shows at a time.
        assertTrue(shown(R.id.view_control_panel) && !shown(R.id.controls_group));
        click(R.id.show_item_control);
        assertTrue(shown(R.id.controls_group) && !shown(R.id.view_control_panel));
        // A tap beside every item drops the selection.
        tap(5, 5);
        assertFalse(a.toolController.hasSelectedItem());
        assertFalse(on(R.id.show_item_control) || shown(R.id.controls_group));
    }

    @Test
    public void dragResizePinchAndPanOnTheCanvas() {
        click(R.id.add_rect_button);
        var it = sel();
        float x = it.getObjectXPos(), y = it.getObjectYPos(), w = it.getObjectXsize(), h = it.getObjectYsize();
        // A drag of 10 screen pixels moves the item 10 / s design units.
        float s = v.scaleFactor;
        drag(sx(x + w / 2), sy(y + h / 2), 10, -8);
        assertEquals(x += 10 / s, it.getObjectXPos(), 0.01);
        assertEquals(y -= 8 / s, it.getObjectYPos(), 0.01);
        // A rectangle's sides follow the handle on their own.
        dragBottomRight(it, 6, -4);
        assertEquals(w += 6 / s, it.getObjectXsize(), 0.01);
        assertEquals(h -= 4 / s, it.getObjectYsize(), 0.01);
        // Dragging the top-left handle moves the top-left corner while the right and bottom edges
        // stay put.
        dragTopLeft(it, 5, 5);
        assertEquals(x + 5 / s, it.getObjectXPos(), 0.01);
        assertEquals(x + w, it.getObjectXPos() + it.getObjectXsize(), 0.01);
        assertEquals(y + h, it.getObjectYPos() + it.getObjectYsize(), 0.01);
        relaunch();
        it = items().get(0);
        assertEquals(x + 5 / s, it.getObjectXPos(), 0.01);
        // A drag moves it only inside the region.
        drag(sx(it.getObjectXPos() + 5), sy(it.getObjectYPos() + 5), -500, 500);
        assertEquals(v.shapeBounds.left, it.getObjectXPos(), 0);
        assertEquals(v.shapeBounds.bottom, it.getObjectYPos() + it.getObjectYsize(), 0.01);

        // Drops the selection, so the pinches below zoom the canvas and leave the item where it
        // is.
        tap(5, 5);
        float min = v.scaleFactor;
        pinch(200, 300);
        assertTrue(v.scaleFactor > min && v.scaleFactor < v.maxScaleFactor);
        // A spread to 1400 pixels goes past the limit, so the scale stops at maxScaleFactor; the
        // pinch back stops at minScaleFactor.
        pinch(200, 1400);
        assertEquals(v.maxScaleFactor, v.scaleFactor, 0.001);
        pinch(1400, 200);
        assertEquals(v.minScaleFactor, v.scaleFactor, 0.001);
        // A pan past the left edge snaps back once the finger lifts.
        float home = v.offsetX;
        touch(ACTION_DOWN, 20, 20);
        touch(ACTION_MOVE, 120, 20);
        assertTrue(v.offsetX > home);
        touch(ACTION_UP, 120, 20);
        settle();
        assertEquals(home, v.offsetX, 0.01);
        // The stored last offset is reset along with the offset.
        assertEquals(home, v.lastOffsetX, 0.01);
    }

    @Test
    public void aPictureTurnsAndKeepsItsRatioUntilUncheckedNeverBelow30OrPastTheRegion() throws Exception {
        var it = addImage();
        screen();
        float w = it.getObjectXsize(), h = it.getObjectYsize();
        // The bottom-left handle, drawn for a picture, turns it clockwise, as its button does.
        tap(sx(it.getObjectXPos()) - 30, sy(it.getObjectYPos() + it.getObjectYsize()) + 30);
        // For a picture, the turn angle is read through getTextSize; one turn from the handle
        // gives 180.
        assertEquals(180f, it.getTextSize(), 0);
        click(R.id.rotate_clockwise);
        assertEquals(270f, it.getTextSize(), 0);
        // The box height is checked against the original sides to show that the turns swap width
        // and height.
        assertEquals(h, it.getObjectYsize(), 0.01);
        for (int i = 0; i < 3; i++) click(R.id.rotate_c_clockwise);
        assertEquals(360f, it.getTextSize(), 0);
        assertEquals(w, it.getObjectYsize(), 0.01);
        assertTrue(painted(it, GREEN) > 1000);

        // Growing stops at the region, shrinking above 30.
        for (int i = 0; i < 4; i++) {
            // shrink is in screen pixels: the height above 20 times the scale.
            float s = v.scaleFactor, shrink = (it.getObjectYsize() - 20) * s;
            if (i % 2 == 0) dragBottomRight(it, 0, i == 0 ? 400 : -shrink);
            else dragTopLeft(it, 0, i == 1 ? -400 : shrink);
            assertInside(it);
            // After the turns, the picture stands 1 : 2, and that ratio holds through every resize
            // while keep aspect ratio is on.
            assertEquals(0.5f, ratio(it), 0.01);
        }
        // Keep aspect ratio starts checked; unchecking it lets a diagonal drag change the ratio,
        // and the unchecked state is stored.
        assertTrue(((CheckBox) view(R.id.keep_aspect_ratio)).isChecked());
        click(R.id.keep_aspect_ratio);
        dragBottomRight(it, 10, -10);
        assertNotEquals(0.5f, ratio(it), 0.01);
        relaunch();
        assertEquals(360f, items().get(0).getTextSize(), 0);
        assertFalse(items().get(0).keepAspectRatio);
    }
}
