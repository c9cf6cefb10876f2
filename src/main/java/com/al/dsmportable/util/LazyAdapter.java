/*
 * Binds a list of RSS items to list rows, showing each item's title, teaser, date, image and
 * background colour. The adapter keeps the list it is given by reference, so code that refills it
 * must then call notifyDataSetChanged, as the data tasks do. Rows are recycled through a
 * ViewHolder stored as the view's tag. Images are loaded asynchronously by the shared Universal
 * Image Loader instance.
 */
package com.al.dsmportable.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.al.dsmportable.MyApplication;
import com.al.dsmportable.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LazyAdapter extends BaseAdapter {

    List<RssItem> data;
    private Fragment activity;
    public ImageLoader imageLoader;

    public LazyAdapter(Fragment a, List<RssItem> mStrings) {
        this.activity = a;
        this.data = mStrings;
        imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        // Reads the shared list's current size on every call, so the count follows any refill of
        // that list.
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final LayoutInflater mInflater = (LayoutInflater)activity.getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Typeface face= Typeface.createFromAsset(MyApplication.getAppContext().getAssets(), "NovaSquare.ttf");
        View vi = convertView;
        ViewHolder holder;
        // Only a new row is inflated, has its child views looked up and gets the font; a recycled
        // row reuses the ViewHolder kept in its tag.
        if (convertView == null) {
            vi = mInflater.inflate(R.layout.content_item, null);
            holder = new ViewHolder();
            holder.text =(TextView)vi.findViewById(R.id.text);
            holder.text.setTypeface(face, Typeface.BOLD);
            holder.teaser =(TextView)vi.findViewById(R.id.teaser);
            holder.teaser.setTypeface(face);
            holder.text_date =(TextView)vi.findViewById(R.id.text_date);
            holder.text_date.setTypeface(face);
            holder.image=(ImageView)vi.findViewById(R.id.image);
            holder.bg = (LinearLayout)vi.findViewById(R.id.bg);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        holder.text.setText(data.get(position).getTitle());
        holder.teaser.setText(data.get(position).getContent());
        holder.text_date.setText(data.get(position).getPubDate());
        holder.image.setTag(data.get(position).get_imgUrl());
        // displayImage returns at once and sets the bitmap later. For a recycled row the loader
        // replaces the earlier request for the same ImageView, so the old image does not overwrite
        // the new one.
        imageLoader.displayImage(data.get(position).get_imgUrl(), holder.image);
        holder.bg.setBackgroundColor(data.get(position).getBgColor());
        return vi;
    }

    /**
     * Keeps a row's child views, so getView needs no findViewById calls for recycled rows.
     */
    public static class ViewHolder {
        public TextView text;
        public TextView teaser;
        public TextView text_date;
        public ImageView image;
        public LinearLayout bg;
    }
}
