/*
 * Drives ArtistsContentProvider through the application's ContentResolver under Robolectric. One
 * insert must come back from a query as exactly one row with its three columns. Deleting all rows
 * must then report one removed and leave the table empty.
 */
package com.al.dsmportable.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtistsContentProviderTest {

    @Test
    public void insertQueryAndDeleteThroughTheResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // DatabaseHelper keeps its instance across tests
        resolver.delete(ArtistsContentProvider.CONTENT_URI, null, null);

        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.ARTISTS_NAME, "Mira Sol");
        values.put(DatabaseHelper.ARTISTS_ID, "401");
        values.put(DatabaseHelper.ARTISTS_IMG_URL, "http://media.example/mira.jpg");
        // Going through the resolver means CONTENT_URI's authority must resolve to the registered
        // provider.
        resolver.insert(ArtistsContentProvider.CONTENT_URI, values);

        // The projection is the full artists column list, so getColumnIndex finds each column read
        // below.
        Cursor cursor = resolver.query(ArtistsContentProvider.CONTENT_URI, DatabaseHelper.ARTISTS_COLUMNS, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Mira Sol", cursor.getString(cursor.getColumnIndex(DatabaseHelper.ARTISTS_NAME)));
        assertEquals("401", cursor.getString(cursor.getColumnIndex(DatabaseHelper.ARTISTS_ID)));
        assertEquals("http://media.example/mira.jpg", cursor.getString(cursor.getColumnIndex(DatabaseHelper.ARTISTS_IMG_URL)));
        cursor.close();

        // The count of 1 holds only because the delete at the start emptied the table.
        assertEquals(1, resolver.delete(ArtistsContentProvider.CONTENT_URI, null, null));
        cursor = resolver.query(ArtistsContentProvider.CONTENT_URI, DatabaseHelper.ARTISTS_COLUMNS, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
