package com.mobile.wo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;

/**
 * Deletes the confirmed report, clears its customer's edit-report-saved flag, then removes the row.
 */
class ConfirmDeleteReportListener implements DialogInterface.OnClickListener {

    final DeleteReportListener listener;
    final View view;

    ConfirmDeleteReportListener(DeleteReportListener listener, View v){
        this.listener = listener;
        this.view = v;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //when the user clicks yes we delete the report from the
        //database and update the customer it belongs to
        Integer reportId = listener.adapter.items.get(listener.position).getId();
        // Both values are read before the list entry is removed.
        Integer customerId = listener.adapter.items.get(listener.position).getCustomerId();
        // A null report id deletes nothing. A null customer key still deletes the report but
        // leaves customers untouched.
        if (reportId != null) {
            MeterReaderDatabase mrd = MeterReaderDatabase.getInstance(view.getContext());
            mrd.getReportDao().deleteById(reportId);

            //we get the customer that relates to the report just deleted
            if (customerId != null) {
                Customer customer = mrd.getCustomerDao().getById(customerId);
                customer.setEditReportSaved(false);
                //we update the database
                mrd.getCustomerDao().update(customer);
            }
            //we get rid of the dialogue
            dialog.cancel();

            //we get rid of the report from the list of reports
            //then we notify the RecyclerView that this item has
            //been removed
            listener.adapter.items.remove(listener.position);
            listener.adapter.notifyItemRemoved(listener.position);
            // Rebinding every row refreshes the positions captured by the remaining delete
            // listeners.
            listener.adapter.notifyDataSetChanged();

            Toast.makeText(view.getContext(), "Report Deleted!", Toast.LENGTH_SHORT).show();
        } else {
            //we get rid of the dialogue
            dialog.cancel();
            //make a toast to show failure
            Toast.makeText(view.getContext(), "Report could not be deleted.", Toast.LENGTH_SHORT).show();
        }

    }
}
