/*
 * Screen for writing a bug report with a title and steps, which it sends by mail through
 * MailSender. The username and project name come from the "MMR_SP" shared preferences, and a
 * timestamp is added when the report is sent. The save handler checks that both fields are
 * non-empty before sending and then sets reportSent. The close handler reads reportSent and shows
 * the unsaved-changes dialog until a report has gone out.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.sql.Timestamp;

import mail.client.sender.MailSender;

public class ReportBug extends AppCompatActivity {
    String username, projectName, timestamp;
    TextView helpTitleView, helpDescriptionView, bugTitleView, bugStepsView;
    ImageView closeButton;
    Toolbar toolbar;
    Button saveButton;
    Boolean reportSent;
    String defaultUsername = "";
    String defaultProjectName = "";

    /**
     * Exit dismisses the dialog and finishes the activity, discarding whatever was typed. Stay
     * only cancels the dialog and leaves the screen open.
     */
    private void showUnsavedChangesDialog() {

        /**
         *  Creating AlertDialogue for unsaved changes confirmation
         *
         */
        AlertDialog.Builder adb = new AlertDialog.Builder(ReportBug.this);
        adb.setTitle(getResources().getString(R.string.label_alert));
        adb.setMessage(getResources().getString(R.string.alert_unsavedchanges));
        adb.setPositiveButton(getResources().getString(R.string.label_exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                finish();// this will close the current activity...

            }
        });

        adb.setNegativeButton(getResources().getString(R.string.label_stay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Stay on the same page
            }
        });

        AlertDialog alertDialog = adb.create();
        alertDialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportbug);


        // Starting at false means closing before any send always asks for confirmation.
        reportSent = false;

        toolbar= findViewById(R.id.toolbaraddCpage);

        helpTitleView = findViewById(R.id.helptext);
        helpTitleView.setText(getResources().getString(R.string.rb_title));

        helpDescriptionView = findViewById(R.id.helptextdes);
        helpDescriptionView.setText(getResources().getString(R.string.reportbughelptext));

        bugTitleView = findViewById(R.id.bug_title);
        bugStepsView = findViewById(R.id.bug_steps);

        closeButton = findViewById(R.id.buttonclose_ac);

        SharedPreferences settings = getApplicationContext().getSharedPreferences("MMR_SP",
                Context.MODE_PRIVATE);

        // Missing keys fall back to empty strings, so the mail body shows blank values rather than
        // null.
        username = settings.getString("username", defaultUsername);
        projectName = settings.getString("pNameA", defaultProjectName);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!reportSent) {
                    showUnsavedChangesDialog();
                } else {
                    finish();// this will close the current activity...
                }
            }
        });

        saveButton = findViewById(R.id.button_actionsave);
        saveButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                System.out.println(bugTitleView.getText());
                // Only an exactly empty title is rejected, so a title of a single space passes.
                // The title is checked before the steps, so at most one toast appears per tap.
                if (bugTitleView.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.alert_nobugtitle, Toast.LENGTH_LONG).show();

                } else {

                    if (bugStepsView.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(),R.string.alert_nobugdescription, Toast.LENGTH_LONG).show();

                    } else {
                        // Timestamp.toString gives the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff,
                        // and that string is kept in the field for the mail body.
                        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                        ReportBug.this.timestamp = timestamp.toString();

                        MailSender mailSender = new MailSender(ReportBug.this);
                        mailSender.setUsername("sender@mail.example");
                        mailSender.setPassword("MAIL_PASSWORD_PLACEHOLDER");
                        mailSender.setMailTo("bugreports@support.example");
                        mailSender.setSubject("Bug Report: " + bugTitleView.getText().toString());
                        // The body holds the reporter, project and timestamp on separate lines,
                        // then a blank line, then the steps text.
                        mailSender.setBody("Reported by: " + username + "\nProject: " + projectName + "\nTimestamp: "
                                + ReportBug.this.timestamp + "\n\n" + bugStepsView.getText().toString());
                        mailSender.send();
                        // The flag is set once send() returns, so the close button then finishes
                        // without the dialog. The save button stays active, so each further tap
                        // sends another report.
                        reportSent = true;


                    }
                }
            }
        });

    }

}
