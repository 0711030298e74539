/*
 * Binds queued reading records to card rows in a recycler list, showing the customer name, reading
 * time, manual value and region. Each row's delete icon gets a DeleteReadingListener that holds
 * this adapter and the bound position. After confirmation, that index is removed from items and
 * this adapter is notified.
 */
package com.mobile.wo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.wo.database.RegionRecord;

import java.util.List;

public class UploadQueueAdapter extends RecyclerView.Adapter<UploadQueueAdapter.UploadViewHolder> {

    /**
     * Holds the caller's list reference, not a copy, so removals made through this field also
     * change the caller's list.
     */
    List<RegionRecord> items;

    public UploadQueueAdapter(List<RegionRecord> uploadItems) {
        this.items = uploadItems;
    }

    @Override
    public long getItemId(int position) {
        // The base method returns RecyclerView.NO_ID, because stable ids are not turned on.
        return super.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class UploadViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private CardView card;
        private TextView nameText;
        private TextView timeText;
        private TextView readingText;
        private TextView regionText;
        private ImageView deleteButton;

        public UploadViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            card = itemView.findViewById(R.id.cv);
            nameText = itemView.findViewById(R.id.person_name);
            timeText = itemView.findViewById(R.id.reading_time);
            readingText = itemView.findViewById(R.id.manualreading);
            regionText = itemView.findViewById(R.id.r_region);
            deleteButton = itemView.findViewById(R.id.delreading);

        }
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploadqueue_item, parent, false);
        // Sets 4 pixels of padding above and below each row and none at the sides, replacing the
        // layout's own padding.
        v.setPadding(0, 4, 0, 4);
        return new UploadViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UploadViewHolder viewHolder, int i) {

        String customerName = items.get(i).getCustomerName();
        // The manual value is read with toString below, so it must not be null.
        String sbmDate =  items.get(i).getTakenTimestamp();
        // A manual value of -1 prints "-". Any other value gets the unit, so 42 shows as "42 m3".
        String sbmReading=  items.get(i).getManualValue().toString();
        String sbmRegion = items.get(i).getRegionName();

        //setting the name of the person
        viewHolder.nameText.setText(customerName);
        //setting the submission date and time via the submission date string
        viewHolder.timeText.setText("Reading time: " + sbmDate);
        //we check here if the reading was blank or a number
        if (!"-1".equals(sbmReading)) {viewHolder.readingText.setText(sbmReading + " m3");}
        else { viewHolder.readingText.setText("-");}

        // The region label is built from the record's region name, so a null name shows as
        // "Region: null".
        viewHolder.regionText.setText("Region: " + sbmRegion);

        //listen for a click
        viewHolder.deleteButton.setOnClickListener(new DeleteReadingListener(this, i));

    }

    /**
     * The row count follows items, so it drops by one after each confirmed delete removes an
     * entry.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
