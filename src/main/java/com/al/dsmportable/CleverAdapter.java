/*
 * Cursor adapter that inflates a grid row for each record and fills it from the cursor's "name"
 * and "imageUrl" columns. The name goes into a bold text view with a typeface loaded from assets.
 * The image URL is handed to the shared image loader, which displays the image asynchronously. Row
 * image backgrounds alternate by cursor position.
 */
package com.al.dsmportable;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

//custom cursor adapter showing a name and an image per row
public class CleverAdapter extends CursorAdapter {
	private final LayoutInflater mInflater;
	//absolute singleton
	public ImageLoader imageLoader; 
	
	/**
	 * Loaded once per adapter from the application context, so MyApplication's static context must
	 * already be set when an adapter is created.
	 */
	private Typeface face = Typeface.createFromAsset(MyApplication.getAppContext().getAssets(), "NovaSquare.ttf");
	
	public CleverAdapter(Context context, Cursor c) {
        // The third argument turns on auto-requery, so CursorAdapter requeries when the cursor's
        // content changes.
        super(context, c, true);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance(); 
    }
	
	@Override
    protected synchronized void onContentChanged() {
        super.onContentChanged();
    }
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// getColumnIndex returns -1 for a missing column, so the cursor must contain both "name"
		// and "imageUrl".
		String username = cursor.getString(cursor.getColumnIndex("name"));
		String songimageurl = cursor.getString(cursor.getColumnIndex("imageUrl"));
		//set listitem
		TextView listitem = (TextView) view.findViewById(R.id.text);
		
		listitem.setText(username);
		listitem.setTypeface(face, Typeface.BOLD);
		
		//set url to songimage and load async with caching (universal image loader)
		ImageView imgv = (ImageView) view.findViewById(R.id.image);
		//saving the songimageurl as tag in the imageview itself
		imgv.setTag(songimageurl);
				
		imageLoader.displayImage(songimageurl, imgv);	
				
		// Even positions get the lighter shade and odd ones the darker: row 3 gives 3 % 2 == 1.
		// Both cases set a colour on every bind, so a recycled row never keeps the shade of its
		// previous position.
		if(cursor.getPosition()%2 == 0) {
			imgv.setBackgroundColor(Color.parseColor("#f8fdf5"));
		}
		if(cursor.getPosition()%2 == 1) {
			imgv.setBackgroundColor(Color.parseColor("#f0f5ed"));
		}
		view.setBackgroundColor(Color.parseColor("#FFFFFF"));
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without attaching to parent, because the adapter view adds the returned row
		// itself.
		final View view = mInflater.inflate(R.layout.row_grid, parent, false);
		return view;
	}
	
	@Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
