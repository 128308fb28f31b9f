/*
 * Keeps a private copy of the bundled asset database lichngaytot1.db in the app's data directory,
 * at schema version 7. Construction checks the existing file: it is deleted if its stored version
 * or the saved DATABASE_VERSION preference differs from 7. A missing copy is recreated by
 * streaming the asset over the file the base helper creates. instance() hands out one shared
 * helper, and open() and close() pair up by reference count on the single cached handle in
 * myDatabase.
 */
package com.torberel.lichvansu.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torberel.lichvansu.utils.PreferenceUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private String TAG = "DatabaseOpenHelper";
    /**
     * Each method that builds a path first resets this to the app's data directory plus a slash,
     * so this starting value is not the one used.
     */
    private String DB_PATH = "data/data/com.torberel.lichvansu/";

    /**
     * Handle cached by checkdatabase or open; when an existing file passes both version checks the
     * constructor leaves it open, so the first open() only adds a reference.
     */
    private SQLiteDatabase myDatabase;
    private Context context;
    private static DatabaseOpenHelper sInstance;

    public DatabaseOpenHelper(Context context) {
        super(context, "lichngaytot1.db", null, 7);
        this.context = context;
        boolean isExist = checkdatabase();
        // Second check, on the preference written after a copy: a file stamped 7 whose preference
        // still reads 0 (never written) or 6 is closed, deleted and copied again.
        if (isExist && PreferenceUtility.readInteger(context, "DATABASE_VERSION", 0) != 7) {
            Log.e(TAG,"DatabaseOpenHelper->Delete current version");
            if (myDatabase != null && myDatabase.isOpen()) {
                myDatabase.close();
            }
            context.deleteDatabase("lichngaytot1.db");
            isExist = false;
        }
        if (!isExist) {
            createDatabse();
        }
    }

    /**
     * Sets up only the base helper: no file check or copy runs and context stays null.
     */
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Built lazily under the class lock, so concurrent first calls share one instance; the context
     * from the first call is the one kept.
     */
    public static synchronized DatabaseOpenHelper instance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseOpenHelper(context);
        }
        return sInstance;
    }

    public void createDatabse() {
        // Lets the base helper create the file and its directory first; its onCreate is empty, so
        // the copy below overwrites that file.
        this.getReadableDatabase();
        try {
            Log.e(TAG,"createDatabse");
            copyDatabase();
            DB_PATH = context.getApplicationInfo().dataDir + "/";
            myDatabase = SQLiteDatabase
                    .openDatabase(DB_PATH + "lichngaytot1.db", null,
                            SQLiteDatabase.OPEN_READWRITE);
            if (myDatabase != null && myDatabase.isOpen()) {
                // Stamps the copied file with version 7, the value checkdatabase and the base
                // helper compare against, then closes this short-lived handle.
                myDatabase.setVersion(7);
                myDatabase.close();
            }
            // Reached only when the copy threw no IOException; otherwise the preference keeps its
            // old value.
            PreferenceUtility.writeInteger(context, "DATABASE_VERSION", 7);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase getMyDatabase() {
        return myDatabase;
    }

    private void copyDatabase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open("lichngaytot1.db");
        // Path to the just created empty db
        DB_PATH = context.getApplicationInfo().dataDir + "/";
        String outFileName = DB_PATH + "lichngaytot1.db";
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at end of stream; FileOutputStream
        // replaces any earlier content of the target.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Reopens the copied file read-write only when no open handle is cached; a cached one gets one
     * more reference, so that another thread's close() can't shut it under this caller. If opening
     * fails and nothing was cached, this returns null.
     */
    public synchronized SQLiteDatabase open() {
        try {
            if (myDatabase == null || !myDatabase.isOpen()) {
                DB_PATH = context.getApplicationInfo().dataDir + "/";
                myDatabase = SQLiteDatabase.openDatabase(DB_PATH + "lichngaytot1.db", null,
                        SQLiteDatabase.OPEN_READWRITE);
            } else {
                myDatabase.acquireReference();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myDatabase;
    }

    /**
     * Releases one reference to the handle from open or checkdatabase (it closes with the last) and
     * closes the one the base helper holds.
     */
    public synchronized void close() {

        if (myDatabase != null && myDatabase.isOpen()) {
            myDatabase.close();
        }

        super.close();

    }

    /**
     * Reports whether a file stamped version 7 exists and leaves it open in myDatabase; a file
     * with another version is closed, deleted and reported missing, and an SQLiteException leaves
     * the result as set so far.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            Log.e(TAG,"checkdatabase");
            DB_PATH = context.getApplicationInfo().dataDir + "/";
            String myPath = DB_PATH + "lichngaytot1.db";
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
            if (checkdb) {
                myDatabase = SQLiteDatabase
                        .openDatabase(myPath, null,
                                SQLiteDatabase.OPEN_READWRITE);
                if (myDatabase != null && myDatabase.isOpen()) {
                    int curentVersionDB = myDatabase.getVersion();
                    if (curentVersionDB != 7) {
                        myDatabase.close();
                        dbfile.delete();
                        checkdb = false;
                        Log.e(TAG,"checkdatabase->delete old");
                    }
                }
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return checkdb;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * The base helper calls this when the file's stored version is below 7: the file is dropped
     * and recopied from assets.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        context.deleteDatabase("lichngaytot1.db");
        createDatabse();
    }
}
