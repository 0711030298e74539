package com.mobile.wo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.mobile.wo.database.Customer;
import com.mobile.wo.database.MeterReaderDatabase;

/**
 * Deletes the confirmed reading from the database, updates the related customer, then removes the
 * row from the list.
 */
class ConfirmDeleteReadingListener implements DialogInterface.OnClickListener {

    final DeleteReadingListener listener;
    final View view;

    ConfirmDeleteReadingListener(DeleteReadingListener listener, View v){
        this.listener = listener;
        this.view = v;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //when the user clicks yes we delete the reading from the
        //database and update the customer so that the reading-saved
        //and reading-uploaded flags are both set to false
        Integer readingId = listener.adapter.items.get(listener.position).getId();
        // The id is read from the list before the entry is removed, because removal shifts
        // positions. A null id deletes nothing and only shows the failure toast.
        if (readingId != null) {
            MeterReaderDatabase mrd = MeterReaderDatabase.getInstance(view.getContext());
            mrd.getReadingDao().deleteById(readingId);

            //we get the customer that relates to the reading just deleted
            Customer customer = mrd.getCustomerDao().getByMeterId(readingId);
            customer.setReadingSaved(false);
            customer.setReadingUploaded(false);
            //we update the database
            mrd.getCustomerDao().update(customer);

            //we get rid of the dialogue
            dialog.cancel();
            //we get rid of the reading from the list of readings
            //then we notify the RecyclerView that this item has
            //been removed
            listener.adapter.items.remove(listener.position);
            listener.adapter.notifyItemRemoved(listener.position);
            // Rebinding every row gives the remaining delete listeners their shifted positions.
            listener.adapter.notifyDataSetChanged();

            Toast.makeText(view.getContext(), R.string.notification_readingdeleted, Toast.LENGTH_SHORT).show();
        } else { // the uid is null or not valid
            //we get rid of the dialogue
            dialog.cancel();

            Toast.makeText(view.getContext(), R.string.notification_readingnotdel, Toast.LENGTH_SHORT).show();

        }

    }
}
