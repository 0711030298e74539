/*
 * Handles a tap on a reading's delete icon by showing a cancelable confirmation dialog. "Yes"
 * passes this listener and the tapped view to ConfirmDeleteReadingListener, which reads the
 * adapter and position stored here. Cancel only closes the dialog.
 */
package com.mobile.wo;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DeleteReadingListener implements View.OnClickListener {

    final UploadQueueAdapter adapter;
    /**
     * The list index captured when the row was bound. The confirm step deletes and removes the
     * item at this index.
     */
    final int position;

    DeleteReadingListener(UploadQueueAdapter adapter,
                          int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        //setup a dialogue box to inform the user and allow them to
        //delete the reading
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

                    builder.setMessage(R.string.dialogue_delete);

                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.label_yes, new ConfirmDeleteReadingListener(this, v));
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
