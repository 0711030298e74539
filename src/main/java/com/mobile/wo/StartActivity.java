/*
 * Decides which screen opens at launch, then closes itself so it is not left on the back stack. It
 * reads a saved token and a project id from the MMR_SP preferences, and without a token it opens
 * Login. With a token it first queries both database tables. If either query throws, it wipes the
 * preferences and opens Login with a warning. Otherwise it opens CustomerList when a project id is
 * stored and at least one reading exists, and Home in every other case.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.wo.database.MeterReaderDatabase;

public class StartActivity extends AppCompatActivity {

    Intent nextIntent;

    /**
     * Never assigned, so it is null, and a missing savedtoken key makes st null, which sends the
     * user to Login.
     */
    private String savedTokenDefault;
    Integer readingCount = 0;
    Integer defaultPid = -1;
    Integer pid = -1;
    Boolean dbError = false;

    /**
     * Editor.clear() empties every key in MMR_SP on apply, including pidA, so the next launch sees
     * neither a token nor a project id.
     */
    private void clearSavedToken(){
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.remove("savedtoken");
        e.clear();
        e.apply();
    }

    private Integer countReadings(){
        Integer rCount;

        try{
            // Any exception while opening or reading the database sets dbError and reports zero
            // readings, so the launch does not fail.
            rCount = MeterReaderDatabase.getInstance(getApplication()).getReadingDao().getAll().size();
        }
        catch (Exception e){

            rCount = 0;
            dbError = true;
        }

        return rCount;
    }

    private Boolean hasDbError(){return dbError;}

    private Integer countSurveys(){
        Integer pCount;
        try{
            pCount = MeterReaderDatabase.getInstance(getApplication()).getReportDao().getAll().size();
        }
        catch (Exception e){
            e.printStackTrace();
            pCount = 0;
            dbError = true;
        }

        return pCount;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        SharedPreferences sp = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        String st = sp.getString("savedtoken", savedTokenDefault);
        pid = sp.getInt("pidA",defaultPid);



        if (st != null){
            // The returned count is discarded. The call is made so that a failure in the report
            // table also sets dbError before hasDbError is checked.
            countSurveys();
            readingCount = countReadings();
            if(hasDbError()){
                //start login activity, reset token
                clearSavedToken();
                nextIntent = new Intent(StartActivity.this, Login.class);
                Toast.makeText(getApplicationContext(),"Database error. Please clear app data before logging in.",Toast.LENGTH_LONG).show();
            }
            else{
                // A stored project id (anything but the -1 default) plus at least one reading
                // leads to CustomerList. With no readings, or no project id, the user lands on
                // Home.
                if(pid != -1){
                    //proceed to customer list or home
                    if(readingCount>0){
                        nextIntent = new Intent(StartActivity.this, CustomerList.class);
                    }
                    else{
                        nextIntent = new Intent(StartActivity.this, Home.class);
                    }
                }
                else{
                    //go to Home
                    nextIntent = new Intent(StartActivity.this, Home.class);
                }
            }

        }
        else {
            //start login activity
            nextIntent = new Intent(StartActivity.this, Login.class);
        }

        startActivity(nextIntent);
        // Finishing here means Back from the next screen does not come back to this routing
        // screen.
        this.finish();

    }
}
