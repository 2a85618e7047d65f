/*
 * Robolectric tests that drive MainActivity through its buttons and dialogs to check how designs
 * are created, renamed, opened, deleted and reopened after a restart, and how rows written in the
 * older serialized format are migrated on start. Every helper works on the shared activity field,
 * which launch() sets. Every test except the migration test calls launch() first. The migration
 * test seeds the database and only then launches, so the migration runs during start. dialog()
 * lets the main looper idle before it reads the latest AlertDialog, so dialogs shown by posted
 * work are already there.
 */
package com.veldavo.tshirtdesigner;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavo.tshirtdesigner.database.DesignDatabase;
import com.veldavo.tshirtdesigner.database.DesignSummary;
import com.veldavo.tshirtdesigner.database.ObjectSerializer;
import com.veldavo.tshirtdesigner.drawable_items.TshirtDrawableItemV2;
import com.veldavo.tshirtdesigner.legacy.DrawableItemV1;
import com.veldavo.tshirtdesigner.shirts.ShirtBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Design menu jobs: new, rename, open, delete, restart and the V1 migration, driven as a user. */
@RunWith(RobolectricTestRunner.class)
public class DesignsTest {
    /**
     * checkRules compares these strings with the dialog message character for character, so they
     * must match the shown text exactly.
     */
    static final String TAKEN = "Error: new name cannot be the same as existing";
    static final String SHORT = "Error: name cannot be shorter than 3 characters";
    static final String LONG = "Error: name cannot be longer than 20 characters";

    /**
     * Replaced by MainActivity.getInstance() after a second Ui.launch(), so the helpers below read
     * the restarted activity.
     */
    MainActivity activity;

    void launch() {
        activity = Ui.launch().get();
    }

    /**
     * Idles first so a dialog shown from a click handler or posted work exists before the latest
     * one is fetched.
     */
    static AlertDialog dialog() {
        Ui.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Works only for dialogs whose custom view is itself the EditText, as in the name dialogs.
     */
    static EditText field(AlertDialog d) {
        return (EditText) shadowOf(d).getView();
    }

    static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    /**
     * Idles after the click so the dialog's handler has stored, opened or closed everything before
     * the test asserts.
     */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        Ui.idle();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.current_design_title)).getText().toString();
    }

    boolean enabled(int id) {
        return activity.findViewById(id).isEnabled();
    }

    int listedItems() {
        return ((ListView) activity.findViewById(R.id.tshirt_objects_list_view)).getCount();
    }

    /**
     * Keeps the order that listDesigns returns, and the tests compare against ordered lists, for
     * example "My Design 1" first and then the newer design.
     */
    List<String> stored() {
        List<String> names = new ArrayList<String>();
        for (DesignSummary s : (ArrayList<DesignSummary>) activity.designStore.listDesigns()) names.add(s.designName);
        return names;
    }

    /** The names a dialog's design list shows, row by row. */
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<String>();
        // Builds each row with a null convertView, so the names come from the adapter even when
        // the ListView has laid out no children.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.designTitle)).getText().toString());
        return names;
    }

    static void pick(ListView list, String name) {
        // The name must be among the rows; the row view, position and id passed to
        // performItemClick all come from that index.
        int i = rows(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Ui.idle();
    }

    void newDesign(String name) {
        // Opens the menu's new-design dialog, replaces the prefilled name and confirms.
        Ui.click(activity, R.id.new_design_button);
        AlertDialog d = dialog();
        field(d).setText(name);
        press(d, BUTTON_POSITIVE);
    }

    /** Deletes the current design through the menu; returns the open-or-new dialog it leaves. */
    AlertDialog deleteCurrent() {
        // The first dialog is the delete confirmation; the one read after it is the open-or-new
        // dialog.
        Ui.click(activity, R.id.delete_design_button);
        press(dialog(), BUTTON_POSITIVE);
        return dialog();
    }

    @Test
    public void newFromTheMenuStoresSavesAndOpensAnEmptyDesign() {
        launch();
        // On first start there is only the one design, so open and delete stay off.
        assertFalse(enabled(R.id.open_design_button) || enabled(R.id.delete_design_button));
        // Gives the first design an item, so the later count of 0 shows that the new design starts
        // empty.
        Ui.click(activity, R.id.add_rect_button);
        Ui.click(activity, R.id.new_design_button);
        AlertDialog d = dialog();
        assertEquals("My Design", field(d).getText().toString());
        assertTrue(d.getButton(BUTTON_POSITIVE).isEnabled());
        // The raw text has 22 characters, but trimmed it is the 18 characters of "Twenty chars
        // name!", inside the 20-character limit, so it is accepted and stored trimmed.
        field(d).setText("  Twenty chars name!  ");
        press(d, BUTTON_POSITIVE);

        // The first design is still stored next to the new one, in creation order.
        assertEquals(Arrays.asList("My Design 1", "Twenty chars name!"), stored());
        TshirtDesignV2 open = App.getInstance().design;
        assertEquals("Twenty chars name!", open.getDesignName());
        assertEquals("Twenty chars name!", title());
        assertEquals(0, listedItems());
        // The id of the design just opened is written to the "lastOpenDesign" preference, which a
        // restart reads.
        assertEquals(open.getId(), App.getInstance().prefs.getInt("lastOpenDesign", -1));
        assertEquals("Twenty chars name!", activity.designStore.loadDesign(open.getId()).getDesignName());
        // A freshly stored design has quantityL 1.
        assertEquals(1, activity.designStore.loadDesign(open.getId()).quantityL);
        assertTrue(enabled(R.id.open_design_button) && enabled(R.id.delete_design_button));
    }

    @Test
    public void renameChangesTheTitleAndTheStoredName() {
        launch();
        int id = App.getInstance().design.getId();
        Ui.click(activity, R.id.rename_design_button);
        AlertDialog d = dialog();
        assertEquals("My Design 1", field(d).getText().toString());
        // The trailing space is trimmed before the title and the stored name change.
        field(d).setText("Team shirt ");
        press(d, BUTTON_POSITIVE);

        assertEquals("Team shirt", title());
        // Only one entry remains, so a rename updates the existing row and adds no new one.
        assertEquals(Arrays.asList("Team shirt"), stored());
        assertEquals("Team shirt", activity.designStore.loadDesign(id).getDesignName());
    }

    @Test
    public void openListsEveryDesignLoadsThePickedOneAndARestartReopensIt() {
        launch();
        // Back side, one rectangle, red colour and quantityM 3 are saved explicitly, so loading
        // must bring back every one of them.
        Ui.click(activity, R.id.garment_back);
        Ui.click(activity, R.id.add_rect_button);
        Ui.click(activity, R.id.tshirt_color_red);
        App.getInstance().design.quantityM = 3;
        activity.saveCurrentDesign();
        int id = App.getInstance().design.getId();
        newDesign("Second");
        assertEquals(0, listedItems());

        Ui.click(activity, R.id.open_design_button);
        // The open dialog lists every stored design, the current one included.
        ListView list = (ListView) dialog().findViewById(R.id.saved_designs_list_view);
        assertEquals(Arrays.asList("My Design 1", "Second"), rows(list));
        pick(list, "My Design 1");
        // dialog() still returns the open dialog here, and picking a row has closed it.
        assertFalse(dialog().isShowing());
        assertLoadedFirstDesign(id);

        // A second launch builds a new activity, which must reopen the design named in
        // "lastOpenDesign".
        Ui.launch();
        activity = MainActivity.getInstance();
        assertLoadedFirstDesign(id);
    }

    void assertLoadedFirstDesign(int id) {
        assertEquals("My Design 1", title());
        assertEquals(id, App.getInstance().design.getId());
        assertEquals(id, App.getInstance().prefs.getInt("lastOpenDesign", -1));
        assertEquals(TshirtDesignV2.BACK, App.getInstance().design.currentGarmentSide);
        assertTrue(App.getInstance().currentShirt instanceof ShirtBack);
        assertEquals(Color.RED, App.getInstance().design.getTshirtColor());
        assertEquals(1, listedItems());
        // Expects 4 where quantityM was set to 3 and a new design is stored with quantityL 1.
        assertEquals(4, App.getInstance().orderInfo.getTshirtsQuantity());
    }

    @Test
    public void deleteRemovesTheDesignAndItsFilesThenTheOpenOrNewDialogOpensOneOfTheRest() throws Exception {
        launch();
        newDesign("Second");
        newDesign("Third");
        // A 40 x 20 PNG in the cache directory, added as an image to "Third", the current design.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        activity.tshirtView.addImage(png.getPath());
        File[] files = App.getInstance().tmpDir.listFiles();
        // Adding the image leaves two files in tmpDir; the test keeps handles to both to check
        // them after the delete.
        assertEquals(2, files.length);

        Ui.click(activity, R.id.delete_design_button);
        // Cancelling the confirmation keeps all three designs and both files.
        press(dialog(), BUTTON_NEGATIVE);
        assertEquals(3, stored().size());
        assertTrue(files[0].exists() && files[1].exists());

        // Deleting "Third" also removes the files of its image.
        AlertDialog openOrNew = deleteCurrent();
        assertEquals(Arrays.asList("My Design 1", "Second"), stored());
        assertFalse(files[0].exists() || files[1].exists());
        // The open-or-new dialog cannot be cancelled, so the user must open a design or start a
        // new one.
        assertFalse(shadowOf(openOrNew).isCancelable());
        ListView list = (ListView) openOrNew.findViewById(R.id.saved_designs_list_view);
        assertEquals(Arrays.asList("My Design 1", "Second"), rows(list));
        pick(list, "Second");
        assertFalse(openOrNew.isShowing());
        assertEquals("Second", title());
        assertEquals("Second", App.getInstance().design.getDesignName());
        assertEquals(0, listedItems());

        // With only "My Design 1" left, open and delete are off again, as on first start.
        deleteCurrent();
        assertFalse(enabled(R.id.open_design_button) || enabled(R.id.delete_design_button));
    }

    @Test
    public void newFromTheOpenOrNewDialogCreatesAndOpensAnEmptyDesign() {
        launch();
        newDesign("Second");
        // Gives "Second" an item before it is deleted, so the count of 0 later shows the new
        // design is empty.
        Ui.click(activity, R.id.add_rect_button);
        AlertDialog openOrNew = deleteCurrent();
        // The dialog's own new button opens the name dialog on top of it.
        openOrNew.findViewById(R.id.start_new_design_button).performClick();
        AlertDialog d = dialog();
        assertEquals("My Design", field(d).getText().toString());
        field(d).setText("Fresh");
        press(d, BUTTON_POSITIVE);

        // Confirming the name closes the open-or-new dialog as well.
        assertFalse(openOrNew.isShowing());
        assertEquals(Arrays.asList("My Design 1", "Fresh"), stored());
        assertEquals("Fresh", title());
        assertEquals("Fresh", App.getInstance().design.getDesignName());
        assertEquals(0, listedItems());
        assertEquals(App.getInstance().design.getId(), App.getInstance().prefs.getInt("lastOpenDesign", -1));
        assertTrue(enabled(R.id.open_design_button) && enabled(R.id.delete_design_button));
    }

    /** The same name rules in the new dialog of the menu, that of the open-or-new dialog and rename. */
    @Test
    public void createAndRenameAreOffForATakenShortOrLongNameWithTheCodesMessage() {
        launch();
        // A design named exactly "My Design" makes the prefilled name of the new dialog taken.
        newDesign("My Design");
        // "Other" becomes current, so the rename dialog opens prefilled with a name that is
        // already taken, namely its own.
        newDesign("Other");
        Ui.click(activity, R.id.new_design_button);
        AlertDialog fromMenu = dialog();
        checkRules(fromMenu);
        press(fromMenu, BUTTON_NEGATIVE);

        Ui.click(activity, R.id.rename_design_button);
        AlertDialog rename = dialog();
        checkRules(rename);
        press(rename, BUTTON_NEGATIVE);

        // Deleting "Other" shows the open-or-new dialog, whose new button gives the third dialog
        // to check.
        deleteCurrent().findViewById(R.id.start_new_design_button).performClick();
        checkRules(dialog());
    }

    /** The prefilled name is taken at first, then each rule in turn. */
    static void checkRules(AlertDialog d) {
        assertFalse(d.getButton(BUTTON_POSITIVE).isEnabled());
        assertEquals(TAKEN, message(d));
        // Each pair is the typed text and the message it should produce; " " means no error, and
        // only then is OK on. " My Design 1 " is taken once trimmed, " ab " trims to 2 characters,
        // the 21-letter string is one over the limit, and "abc" and the 20-letter string are the
        // accepted bounds.
        String[][] cases = {{" My Design 1 ", TAKEN}, {" ab ", SHORT}, {"abcdefghijklmnopqrstu", LONG}, {"abc", " "},
                {"abcdefghijklmnopqrst", " "}};
        for (String[] c : cases) {
            field(d).setText(c[0]);
            // The typed text is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], message(d));
            assertEquals(c[0], c[1].equals(" "), d.getButton(BUTTON_POSITIVE).isEnabled());
        }
    }

    /**
     * Y is set to x + 1 so assertItems can check it without a separate expected value; size, text
     * size and font are the same for every item.
     */
    static DrawableItemV1 oldItem(String text, float x, int color) {
        DrawableItemV1 item = new DrawableItemV1();
        item.setText(text);
        item.setObjectXPos(x);
        item.setObjectYPos(x + 1);
        item.setObjectXsize(200);
        item.setObjectYsize(80);
        item.setColor(color);
        item.setTextSize(90);
        item.setTypeface("fonts/oflgoudystm.otf");
        return item;
    }

    /**
     * Writes the row straight into the "designs" table, with the design serialized into
     * "design_object", bypassing the design store.
     */
    static void storeOld(SQLiteDatabase db, int id, String name, DesignV1 design) {
        design.setId(id);
        design.setDesignName(name);
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("name", name);
        row.put("design_object", ObjectSerializer.serialize(design));
        db.insert("designs", null, row);
    }

    @Test
    public void aDatabaseOfTheOlderVersionIsMigratedOnStart() {
        DesignV1 old = new DesignV1();
        old.setTshirtColor(Color.RED);
        old.setGarmentSide(TshirtDesignV2.BACK);
        old.frontItems.add(oldItem("First", 300, Color.BLUE));
        old.frontItems.add(oldItem("Second", 400, Color.GREEN));
        old.backItems.add(oldItem("Back", 500, Color.BLACK));
        // The current list is the back list itself, and the migrated design must keep that
        // identity, as the assertSame below checks.
        old.currentItems = old.backItems;
        SQLiteDatabase db = new DesignDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        storeOld(db, 1, "Shirt of the old version", old);
        // An empty old design under id 2 checks that a row without items also migrates with its id
        // and name.
        storeOld(db, 2, "Plain", new DesignV1());
        db.close();

        launch();
        // After the migration the "designsUpdatedV1toV2" preference is set.
        assertTrue(App.getInstance().prefs.getBoolean("designsUpdatedV1toV2", false));
        // The 24-character name is shown as its first 20 characters plus "...", while the stored
        // name is left whole.
        assertEquals("Shirt of the old ver...", title());
        assertTrue(App.getInstance().currentShirt instanceof ShirtBack);
        assertEquals(1, listedItems());
        assertTrue(enabled(R.id.open_design_button));
        TshirtDesignV2 design = activity.designStore.loadDesign(1);
        assertEquals(1, design.getId());
        assertEquals("Shirt of the old version", design.getDesignName());
        assertEquals(Color.RED, design.getTshirtColor());
        assertEquals(TshirtDesignV2.BACK, design.currentGarmentSide);
        assertItems(design.frontTshirtItemsList, "First", 300, Color.BLUE, "Second", 400, Color.GREEN);
        assertItems(design.backTshirtItemsList, "Back", 500, Color.BLACK);
        assertSame(design.backTshirtItemsList, design.currentTshirtItemsList);
        assertEquals(0, design.leftTshirtItemsList.size() + design.rightTshirtItemsList.size());
        assertEquals("Plain", activity.designStore.loadDesign(2).getDesignName());
        assertEquals(2, activity.designStore.loadDesign(2).getId());
    }

    /**
     * expected holds triples of text, X position and colour. X comes in as an Integer and is
     * compared as a float, for example 300 becomes 300.0.
     */
    static void assertItems(ArrayList items, Object... expected) {
        assertEquals(expected.length / 3, items.size());
        for (int i = 0; i < items.size(); i++) {
            TshirtDrawableItemV2 item = (TshirtDrawableItemV2) items.get(i);
            assertEquals(expected[3 * i], item.getText());
            assertEquals(TshirtDrawableItemV2.TEXT, item.getType());
            assertEquals(((Integer) expected[3 * i + 1]).floatValue(), item.getObjectXPos(), 0);
            // Y must stay X + 1, as oldItem set it.
            assertEquals(item.getObjectXPos() + 1, item.getObjectYPos(), 0);
            assertEquals(200, item.getObjectXsize(), 0);
            assertEquals(80, item.getObjectYsize(), 0);
            assertEquals(expected[3 * i + 2], item.getColor());
            assertEquals("fonts/oflgoudystm.otf", item.getTypeface());
            // Migrated items come out unselected.
            assertFalse(item.isSelected());
        }
    }
}
