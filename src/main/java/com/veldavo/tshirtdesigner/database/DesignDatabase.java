package com.veldavo.tshirtdesigner.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldavo.tshirtdesigner.DesignV1;
import com.veldavo.tshirtdesigner.TshirtDesignV2;

import java.util.ArrayList;

/**
 * Stores each design as a serialized blob beside its name. The row id is the design's key.
 */
public class DesignDatabase extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "designsVault";
 
    // Designs table name
    private static final String TABLE_DESIGNS = "designs";
    
    //table columns
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESIGN_OBJ = "design_object";
    
    public DesignDatabase(Context context) {
        // Raising DATABASE_VERSION runs onUpgrade, which drops every saved design.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_DESIGNS_TABLE = "CREATE TABLE " + TABLE_DESIGNS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_DESIGN_OBJ + " BLOB" + ")";
        db.execSQL(CREATE_DESIGNS_TABLE);
    }
    /**
     * Drops and recreates the table, so every stored design is lost on any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
    	
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DESIGNS);
        // Create tables again
        onCreate(db);
    }
    
    /**
     * Insert a design into the table
     * @param design the design to store
     * @return the row id of the new design
     */
    public long insertDesign(TshirtDesignV2 design) {
        SQLiteDatabase db = this.getWritableDatabase();
         
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, design.getDesignName());
        // If serialization fails, serialize returns null and a NULL blob is stored.
        values.put(KEY_DESIGN_OBJ, ObjectSerializer.serialize(design));
 
        // Inserting Row and return the new id
        long id = db.insert(TABLE_DESIGNS, null, values);
        // The connection is closed here, but the update, query and delete methods leave theirs
        // open.
        db.close(); // Closing database connection
        
        return id;
    }
    
    /**
     * Rename the design and update the row with its id
     * @param design the design to update
     * @param newName the new design name
     * @return number of rows affected
     */
    public int updateDesign(TshirtDesignV2 design,
    		String newName) {
    	// The name is set on the object before it is serialized, so the stored blob and the name
    	// column agree.
    	design.setDesignName(newName); 
        SQLiteDatabase db = this.getWritableDatabase();
         
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, newName);
        values.put(KEY_DESIGN_OBJ, ObjectSerializer.serialize(design));
 
        // updating row
        return db.update(TABLE_DESIGNS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(design.getId()) });
        
    }
    
    /**
     * Update the rows that have the design's name
     * @param design the design to update
     * @return number of rows affected
     */
    public int updateDesignByName(TshirtDesignV2 design) {
 
        SQLiteDatabase db = this.getWritableDatabase();
         
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, design.getDesignName());
        values.put(KEY_DESIGN_OBJ, ObjectSerializer.serialize(design));
 
        // updating row
        return db.update(TABLE_DESIGNS, values, KEY_NAME + " = ?",
                new String[] { String.valueOf(design.getDesignName()) });
    }
    
    /**
     * Load a design stored in the old DesignV1 format
     * @param id
     * @return
     */
    public DesignV1 loadDesignV1(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
         
        Cursor cursor = db.query(TABLE_DESIGNS, new String[] { KEY_ID,
                KEY_NAME, KEY_DESIGN_OBJ }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // If no row has this id, moveToFirst fails and getBlob throws. Column 2 is KEY_DESIGN_OBJ
        // in the projection order.
        if (cursor != null)
            cursor.moveToFirst();
         
        // The cast throws if the blob holds a TshirtDesignV2. It returns null if deserialization
        // fails.
        DesignV1 design = (DesignV1) ObjectSerializer.deserialize(cursor.getBlob(2));
        cursor.close();
        
        return design;
    }
    /**
     * get list of design ids and names
     * @return ArrayList of DesignSummary objects
     */
    public ArrayList listDesigns() {
    	ArrayList designs = new ArrayList();
    	
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT " + KEY_ID + ", " + KEY_NAME + " FROM " + TABLE_DESIGNS;
        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	// The id column is read as text and parsed back to an int, so ids beyond the int
            	// range would fail.
            	int id = Integer.parseInt(cursor.getString(0));
            	String name = cursor.getString(1);
            	
            	designs.add(new DesignSummary(id, name));

            } while (cursor.moveToNext());
        }
        cursor.close();
         
        // return list
        return designs;
    }
    
    /**
     * For delete an object from database
     * @param id
     * @return
     */
    public int deleteDesign(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is a primitive int concatenated into the clause. Returns the number of rows
        // removed, 0 if none.
        return db.delete(TABLE_DESIGNS, KEY_ID + "=" + id, null);
    }
    /**
     * Load an design object with given id
     * @param id
     * @return
     */
    public TshirtDesignV2 loadDesign(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
         
        Cursor cursor = db.query(TABLE_DESIGNS, new String[] { KEY_ID,
                KEY_NAME, KEY_DESIGN_OBJ }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
         
        // Column 2 is the blob. A missing id makes getBlob throw, and a DesignV1 blob makes the
        // cast throw.
        TshirtDesignV2 design = (TshirtDesignV2) ObjectSerializer.deserialize(cursor.getBlob(2));
        cursor.close();
        
        return design;
    }
    /**
     * Count design objects
     * @return
     */
    public int countDesigns() {
    	int count = 0;
    	
    	SQLiteDatabase db = this.getWritableDatabase();
        // Counts by walking every row, loading each blob as it goes. An empty table gives 0.
        String query = "SELECT  * FROM " + TABLE_DESIGNS;
        Cursor cursor = db.rawQuery(query, null);
        // looping through all rows and counting them
        if (cursor.moveToFirst()) {
            do {
            	count ++;
            	
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        return count;
    }
}
