/*
 * Fills a drop-down list with Region rows as gray text labels showing each region's name. The
 * closed view shows the chosen region's name, while the open list leaves its first row blank, so
 * index 0 acts as an empty entry there. Both views reuse ArrayAdapter's inflated row and cast it
 * to TextView, so the constructor's resource must produce a TextView.
 */
package com.mobile.wo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobile.wo.database.Region;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<Region> {
    private List<Region> items;

    public ItemAdapter(Context context, int textViewResourceId, List<Region> objects) {
        super(context, textViewResourceId, objects);

        this.items = objects;

    }

    @Override
    public Region getItem(int i)
    {
        // Reads the list given to the constructor; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return items.get(i);
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setTextColor(Color.GRAY);
        // Row 0 is blanked only in the open list, so for three regions it shows a blank row, then
        // the second and third names.
        if (position == 0) {
            label.setText("");
        } else {
            label.setText(getItem(position).getName());
        }
        return label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setTextColor(Color.GRAY);
        label.setText(getItem(position).getName());
        return label;
    }
}
