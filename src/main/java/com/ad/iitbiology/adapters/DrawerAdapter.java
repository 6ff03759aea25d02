/*
 * Fills a ListView-style drawer with subject titles through ArrayAdapter. getView reuses a
 * convertView when given one and keeps its TextView in a ViewHolder stored as the view's tag.
 * getCount and getItem read the list passed to the constructor directly, the same list also handed
 * to the superclass.
 */
package com.ad.iitbiology.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.models.Subject;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends ArrayAdapter<Subject> {
    private final Context mContext;
    /**
     * The same list given to super, so changes to it show up in getCount and getItem without
     * copying.
     */
    private final List<Subject> mItems;
    private LayoutInflater inflater;

    public DrawerAdapter(Context context, int layoutResourceId,
                         ArrayList<Subject> items) {
        super(context, layoutResourceId, items);
        mContext = context;
        mItems = items;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // reuse views
        if (convertView == null) {
            // Inflating with a null parent means the root layout params of drawer_layout are not
            // applied.
            convertView = inflater.inflate(R.layout.drawer_layout, null);
            // configure view holder
            viewHolder = new ViewHolder();

            viewHolder.tvTitle = convertView.findViewById(R.id.tvTitle);
            // Storing the holder as the tag lets recycled views skip findViewById on later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Subject subject = getItem(position);

        // A null subject leaves the row showing whatever title it had before.
        if (subject != null) {
            viewHolder.tvTitle.setText(subject.getTitle());
        }

        return convertView;
    }

    public class ViewHolder {
        TextView tvTitle;

    }

    /**
     * Reads mItems directly by index, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Subject getItem(int i) {
        return mItems.get(i);
    }
}
