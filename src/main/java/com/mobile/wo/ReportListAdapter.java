/*
 * Binds pending report records to card rows in a recycler list, showing the customer name, report
 * time and type. Each row's delete icon gets a DeleteReportListener that holds this adapter and
 * the row's position. After confirmation, the entry at that index is removed from items and this
 * adapter is notified.
 */
package com.mobile.wo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.wo.database.Project2;

import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportViewHolder> {


    /**
     * Holds the caller's list reference, not a copy, so removals made through this field also
     * change the caller's list.
     */
    List<Project2> items;


    public ReportListAdapter(List<Project2> reportsList) {
        this.items = reportsList;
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

    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private CardView card;
        private TextView nameText;
        private TextView timeText;
        private TextView typeText;
        private ImageView deleteButton;

        public ReportViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            card = itemView.findViewById(R.id.cvreport);
            nameText = itemView.findViewById(R.id.report_name);
            timeText = itemView.findViewById(R.id.report_time);
            typeText = itemView.findViewById(R.id.report_type);
            deleteButton = itemView.findViewById(R.id.delreport);

        }
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reportlist_item, parent, false);
        // Sets 4 pixels of padding above and below each row and none at the sides, replacing the
        // layout's own padding.
        v.setPadding(0, 4, 0, 4);
        return new ReportViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ReportViewHolder viewHolder, int i) {

        String reportName = items.get(i).getCustomerName();
        String reportTime =  items.get(i).getReportTimestamp();
        String reportType =  items.get(i).getReportType();

        //setting the name of the person to the report name
        viewHolder.nameText.setText("Name: " + reportName);
        //setting the report date and time
        viewHolder.timeText.setText("Report time: " + reportTime);
        viewHolder.typeText.setText("Type: " + reportType);

        //listen for a click
        viewHolder.deleteButton.setOnClickListener(new DeleteReportListener(this, i));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }



}
