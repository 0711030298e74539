package com.mobile.wo;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirmation step for deleting one report. The yes button hands this listener and the view to
 * ConfirmDeleteReportListener, which reads adapter and position from it.
 */
class DeleteReportListener implements View.OnClickListener {

    final ReportListAdapter adapter;
    final int position;

    DeleteReportListener(ReportListAdapter adapter,
                          int position){

        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(final View v) {

        //setup a dialogue box to inform the user and allow them to
        //delete the report
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

        builder.setMessage("Are you sure you want to delete this report?");

        builder.setCancelable(true);
        builder.setPositiveButton(R.string.label_yes, new ConfirmDeleteReportListener(this, v));
        // Cancel only closes the dialog.
        builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        // Create the alert dialog
        AlertDialog dialog = builder.create();

        // Finally, display the alert dialog
        dialog.show();

    }

}
