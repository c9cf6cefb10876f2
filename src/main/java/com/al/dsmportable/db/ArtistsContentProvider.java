/*
 * Backs the artists URI with the single artists table. query, insert and delete pass projection,
 * selection and values straight to SQLite, and update always throws. Each call takes the database
 * from DatabaseHelper's shared instance, so onCreate opens nothing. Cursors are registered on the
 * URI they were queried with, and inserts and deletes notify the URI passed in.
 */
package com.al.dsmportable.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Gives access to DatabaseHelper's artists table. Every change is announced on CONTENT_URI, so
 * cursors from query() see new rows.
 */
public class ArtistsContentProvider extends ContentProvider {

    /**
     * The resolver routes to this provider by the authority part, so it has to equal the authority
     * under which the provider is registered; the path is the table name.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.al.dsmportable.db.ArtistsContentProvider/" + DatabaseHelper.TABLE_ARTISTS);

    private SQLiteDatabase getDatabase() {
        return DatabaseHelper.getInstance(getContext()).getWritableDatabase();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is not parsed: any URI given reads the artists table, filtered only by
        // selection.
        Cursor cursor = getDatabase().query(DatabaseHelper.TABLE_ARTISTS, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row can't be written, and that id is appended
        // unchanged.
        long id = getDatabase().insert(DatabaseHelper.TABLE_ARTISTS, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row; the change is announced even when nothing was
        // removed.
        int count = getDatabase().delete(DatabaseHelper.TABLE_ARTISTS, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("artists are only inserted and deleted");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
