/*
 * Serves a SQLite database that ships prebuilt in the app assets: openDataBase copies the asset
 * byte for byte into the app's databases directory, and each query then runs through
 * getWritableDatabase on that file. Callers must call openDataBase before querying, because
 * onCreate builds no tables. Item queries hand their cursor to getAllFormCursor, which maps
 * columns by fixed index, so the table's column order is part of the contract. Favorites live in
 * the fav column as the strings '0' and '1'.
 */
package com.garmedor.Swedish_arb.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garmedor.Swedish_arb.model.Category;
import com.garmedor.Swedish_arb.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Info
    private static final String DATABASE_NAME = "notokufi2.ttf";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which recopies the asset over the
     * existing file and so resets every stored fav flag.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Static so the static getDatabasePath can reach it; each new helper overwrites it with its
     * own context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context myContext;
    private static final String DB_PATH_SUFFIX = "/databases/";


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
    }

    // The database is copied from the assets, so nothing is created here
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // A failed copy is only printed, and the upgrade is not aborted.
        try {
            CopyDataBaseFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w(DatabaseHelper.class.getName(), "Data base is upgraded  " );
    }


    /**
     * Overwrites the target file with the asset of the same name and requires the constructor to
     * have set myContext; the asset is opened first, so a missing asset throws before any
     * directory is made.
     */
    public void CopyDataBaseFromAsset() throws IOException  {
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        // Path of the target database file
        String outFileName = getDatabasePath();

        // if the path doesn't exist first, create it
        File f = new File(myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists()) {
            f.mkdir();
        }

        // Open the target database file as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // Transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns -1 at end of stream; a 2500-byte asset goes
        // across as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    private static String getDatabasePath() {
        return myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    /**
     * It opens nothing: it only copies the asset when the file named by Context.getDatabasePath is
     * absent, so later fav changes survive until that file is removed. An IOException becomes a
     * RuntimeException, so a missing asset crashes the caller.
     */
    public void openDataBase() throws SQLException {

        // Copy the database from the assets if it is not there yet
        File file = myContext.getDatabasePath(DATABASE_NAME);
        if (!file.exists()) {
            try {
                this.CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    /**
     * Reads every category row, maps columns 0 to 9 by position into Category setters, and closes
     * the database in finally before returning; an empty table yields an empty list.
     */
    public List<Category> getCategory() {
        List<Category> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Casting _id to REAL sorts numerically, so '10' comes after '2' rather than before it as
        // text ordering would.
        String query = "SELECT * FROM category ORDER BY cast(_id as REAL) ASC";

        Cursor cursor = db.rawQuery(query, null);
        try {

            if (cursor.moveToFirst()) {
                do {

                    Category category = new Category();
                    category.setId(cursor.getString(0));
                    category.setCen(cursor.getString(1));
                    category.setCfr(cursor.getString(2));
                    category.setCes(cursor.getString(3));
                    category.setCde(cursor.getString(4));
                    category.setCit(cursor.getString(5));
                    category.setCtur(cursor.getString(6));
                    category.setCrus(cursor.getString(7));
                    category.setCar(cursor.getString(8));
                    category.setImg(cursor.getString(9));
                    data.add(category);
                } while (cursor.moveToNext());
            }

        } finally {
            db.close();
        }
        return data;
    }

    /**
     * Returns the items of one category, with the id bound as a parameter rather than spliced into
     * the SQL text.
     */
    public List<Item> getItemBy (String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM items where id_cat = ? ORDER BY cast(_id as REAL) ASC";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        return getAllFormCursor(cursor);
    }

    public List<Item> getRandomItems(int limit) {
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM items ORDER BY RANDOM() LIMIT " + limit;
        Cursor cursor = database.rawQuery(selectQuery, null);
        return getAllFormCursor(cursor);
    }


    public List<Item> getItemSearch(String id,String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM items where id_cat = ? AND en LIKE ? ORDER BY cast(_id as REAL) ASC";
        // Prefix match on the en column: a query of 'ca' becomes the pattern 'ca%', which matches
        // 'cat' but not 'scar'.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id, query + "%"});
        return getAllFormCursor(cursor);
    }

    public List<Item> getFavorite () {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM items where fav = '1' ORDER BY cast(_id as REAL) DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        return getAllFormCursor(cursor);
    }


    /**
     * Stores fav as the string form of the int, so 1 and 0 become the '1' and '0' that getFavorite
     * and FragmentRandom compare against; any other int is stored as-is and matches neither.
     */
    public void UpdateFav(int fav,String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        String updateQuery = "UPDATE items SET fav  = ? WHERE _id = ?";
        db.execSQL(updateQuery, new Object[]{String.valueOf(fav), id});
    }

    /**
     * Returns the open cursor over every item in random order; the caller owns it and must close
     * it.
     */
    public Cursor getItemNotify () {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM items ORDER BY RANDOM()";
        return db.rawQuery(selectQuery, null);
    }

    /**
     * Shared row mapper for item queries: it walks the cursor from the first row, skips column 1,
     * and reads columns 0 and 2 to 12 by index; no rows gives an empty list.
     */
    private List<Item> getAllFormCursor(Cursor cursor) {
        List<Item> data = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Item item = new Item();
                item.setId(cursor.getString(0));
                item.setCat_name(cursor.getString(2));
                item.setEn(cursor.getString(3));
                item.setFr(cursor.getString(4));
                item.setEs(cursor.getString(5));
                item.setDe(cursor.getString(6));
                item.setIt(cursor.getString(7));
                item.setTur(cursor.getString(8));
                item.setRus(cursor.getString(9));
                item.setAr(cursor.getString(10));
                item.setImg(cursor.getString(11));
                item.setFav(cursor.getString(12));
                data.add(item);
            } while (cursor.moveToNext());
        }
        return data;
    }

}
