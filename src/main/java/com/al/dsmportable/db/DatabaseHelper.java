/*
 * Creates and opens the app's SQLite database dsm.db through one shared SQLiteOpenHelper, and can
 * copy that database file to external storage. On first open, onCreate has getStatements read the
 * lines of the raw resource create_tables, and executeStatements runs them as SQL in file order,
 * stopping at the first statement that fails. The artists table name and its column names are
 * public constants, used by code that builds ContentValues for the table. At version 1 there are
 * no upgrade steps.
 */
package com.al.dsmportable.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.al.dsmportable.MyApplication;
import com.al.dsmportable.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared helper: the first getInstance call creates it, and later calls return the same object
	 * whatever context they pass.
	 */
	private static DatabaseHelper mInstance = null;

	  public static DatabaseHelper getInstance(Context ctx)
	  {
	    if (mInstance == null)
	    {
	      // Keeping the application context means a short-lived Activity passed as ctx is not held
	      // by this static instance.
	      mInstance = new DatabaseHelper(ctx.getApplicationContext());
	    }
	    return mInstance;
	  }
    public static final String TABLE_ARTISTS = "artists";

    /**
     * Android's cursor adapters expect a row id column named _id; ARTISTS_COLUMNS gathers all four
     * names for use as a query projection.
     */
    public static final String ARTISTS_COLUMN_ID = "_id";
    public static final String ARTISTS_NAME = "name";
    public static final String ARTISTS_ID = "postId";
    public static final String ARTISTS_IMG_URL = "imageUrl";
    public static final String[] ARTISTS_COLUMNS = {
        ARTISTS_COLUMN_ID, ARTISTS_NAME,ARTISTS_ID,ARTISTS_IMG_URL
    };

    private static final String DATABASE_NAME = "dsm.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so the existing
     * tables would stay unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Package-private; use getInstance() to obtain the shared helper.
     */
    DatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when dsm.db does not exist yet. SQLiteOpenHelper wraps onCreate in a
        // transaction, so a RuntimeException from a failing statement rolls back what earlier
        // statements created.
        executeStatements(db, "sql/create_tables.txt");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to do here
    }



    protected void executeStatements(SQLiteDatabase database, String sqlFile) {
        // Holds the statement being run, so the error message names the statement that failed.
        String statement = null;
        try {
            List<String> statements = getStatements(sqlFile);
            for (String stat : statements) {
                statement = stat;
                database.execSQL(stat);
            }
        } catch (SQLException e) {
            throw new RuntimeException("Error executing statement: " + statement, e);
        }
    }

    protected List<String> getStatements(String sqlFile) {
        List<String> statements = null;
        BufferedReader reader = null;
        InputStream stream = null;

        try {
            stream = MyApplication.getAppContext().getResources().openRawResource(R.raw.create_tables);
            if (stream == null) {
                throw new RuntimeException("Unable to locate file " + sqlFile);
            }

            statements = new LinkedList<String>();
            reader = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            // Each line becomes one statement, so every SQL statement in the resource must sit on
            // a single line; a statement split over lines would be run as separate fragments.
            while ((line = reader.readLine()) != null) {
                statements.add(line);
            }

        } catch (IOException e) {
            throw new RuntimeException("Error reading sql file " + sqlFile, e);
        } finally {
            // Both close calls are fine even when one object was never created, because close
            // skips null.
            close(stream);
            close(reader);
        }
        return statements;
    }

    /**
     * Closes c if it is not null and swallows IOException, so cleanup in a finally block cannot
     * replace the exception or result already on its way out.
     */
    protected static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }


    public static void storeDatabaseOnSdCard(){
        // Joined to Environment.getDataDirectory(), this gives a path such as
        // /data/data/<package>/databases/dsm.db, where the helper stores the database.
        String currentDBName = "/data/"+MyApplication.getAppContext().getPackageName()+"/databases/" + DATABASE_NAME;
        File currentDB = new File( Environment.getDataDirectory(),currentDBName);
        try {
            // Writes dsm.db to the root of external storage and overwrites any earlier copy; a
            // failure is only printed, and the caller gets no signal.
            copyFile(currentDB, Environment.getExternalStorageDirectory(), DATABASE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies sourceFile to destinationDirectory/targetName and overwrites any existing file. An
     * unreadable source or a failed copy is reported as an IOException; a target that can't be
     * named gives null.
     */
    public static File copyFile(File sourceFile, File destinationDirectory, String targetName) throws IOException {

        if (!sourceFile.canRead()) {
            throw new IOException("unable to read source file " + sourceFile.getAbsolutePath());
        }

        File targetFile = null;
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;

        try {
            try {
                targetFile = new File(destinationDirectory, targetName);
            } catch (Exception e) {
                System.out.println();
                return targetFile;
            }

            sourceChannel = new FileInputStream(sourceFile).getChannel();
            destinationChannel = new FileOutputStream(targetFile).getChannel();
            // FileOutputStream has already truncated the target, so after copying
            // sourceChannel.size() bytes from offset 0 no bytes of an older, longer file remain.
            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());

            return targetFile;
        } catch (Exception e) {
            throw new IOException("unable to copy to " + targetFile.getAbsolutePath(), e);
        } finally {
            close(sourceChannel);
            close(destinationChannel);
        }
    }

}
