/*
 * Displays the signed-in user's profile and a bar chart of reading activity. onCreate reads the
 * user id stored under authuserid in MMR_SP and calls loadProfile. loadProfile fetches the profile
 * row and its activity rows from the database and fills two parallel lists of axis labels and
 * counts. It then calls showProfile to fill the text views and draw the chart. When no profile row
 * matches, the three cards are hidden and a toast reports the error instead.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.view.BarChartView;
import com.mobile.wo.database.MeterReaderDatabase;
import com.mobile.wo.database.ReadingActivity;

import java.util.ArrayList;
import java.util.List;

public class UserProfile extends AppCompatActivity {

    Integer defaultUserId = -1;
    Integer userId = -1;
    String fullName = "";
    String displayName = "";
    String email = "";
    String phone = "";
    Integer measurementCount = 0;
    CardView infoCard1;
    CardView infoCard2;
    CardView statsCard;
    /**
     * Parallel lists: the label and the value at the same index come from the same activity row.
     */
    List<Integer> activityValues=new ArrayList<>();
    List<String> activityLabels=new ArrayList<>();
    Integer activityCount=0;
    TextView titleView;
    TextView measurementsLabel;
    TextView fullNameView;
    TextView emailLabel;
    TextView phoneLabel;
    TextView emailView;
    TextView phoneView;
    TextView totalTitleView;
    TextView totalMeasurementsView;
    BarChartView activityChart;
    ImageView userPicView;

    private void loadProfile(){
        MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());

        com.mobile.wo.database.UserProfile profile = db.getUserProfileDao().findById(userId);
        if(profile != null) {
            fullName = profile.getFullName();
            displayName = profile.getUserName();
            email = profile.getEmail();
            phone = profile.getPhone();
            measurementCount = profile.getTotalReadings();
            // activityCount becomes the number of rows, and showProfile later loops over exactly
            // that many list entries.
            List<ReadingActivity> rawReadingActivity = db.getReadingActivityDao().getByUserId(userId);
            activityCount = rawReadingActivity.size();
            for(int i=0; i<activityCount; i++){
                String monthString = rawReadingActivity.get(i).getMonthYear();
                // Takes characters 0 to 2 and 5 to 6 of the month string, so ABCDEFGH becomes
                // ABCFG. A string shorter than 7 characters throws
                // StringIndexOutOfBoundsException.
                String axisLabel = monthString.substring(0,3) + monthString.substring(5,7);
                activityLabels.add(axisLabel);
                Integer activityValue = rawReadingActivity.get(i).getReadingCount();
                activityValues.add(activityValue);
            }
            // Called only after both lists are filled, because showProfile reads them.
            showProfile();

        }
        else{
            // Without a profile row, showProfile never runs, so the cards keep their layout
            // content but stay hidden.
            infoCard1.setVisibility(View.INVISIBLE);
            infoCard2.setVisibility(View.INVISIBLE);
            statsCard.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(),"Error getting user profile.",Toast.LENGTH_SHORT).show();
        }
    }

    private void showProfile(){
        infoCard1.setVisibility(View.VISIBLE);
        infoCard2.setVisibility(View.VISIBLE);
        statsCard.setVisibility(View.VISIBLE);

        titleView = findViewById(R.id.title_name);
        titleView.setText(displayName);

        userPicView = findViewById(R.id.userpic);

        fullNameView = findViewById(R.id.userfullname);

        emailLabel = findViewById(R.id.label_email);
        phoneLabel = findViewById(R.id.label_phone);

        fullNameView.setText(fullName);

        phoneView = findViewById(R.id.value_phone);
        phoneView.setText(phone);

        emailView = findViewById(R.id.value_email);
        emailView.setText(email);

        totalTitleView = findViewById(R.id.title_total);

        totalMeasurementsView = findViewById(R.id.totalmeasurements);
        totalMeasurementsView.setText(measurementCount.toString());

        measurementsLabel = findViewById(R.id.label_measactivity);
        activityChart = findViewById(R.id.chart_measactivity);

        BarSet chartDataSet = new BarSet();

        // The loop walks the lists from the end, so rows fetched as A, B, C are added as bars in
        // the order C, B, A. With no rows the chart gets an empty set.
        if(activityCount > 0){
            // add bars in reverse order
            for(int a = activityCount; a > 0; a--){

                String activityLabel = activityLabels.get(a-1);
                Integer activityValue = activityValues.get(a-1);
                chartDataSet.addBar(new Bar(activityLabel, activityValue));

            }
        }

        activityChart.addData(chartDataSet);

        // set axis
        activityChart.setXAxis(true);
        activityChart.setYAxis(true);
        chartDataSet.setColor(ContextCompat.getColor(this, R.color.colorgreen)); //set chart color


        // set y axis ticks
        activityChart.setAxisBorderValues(0,150,50);

        // Draws the chart with the data and the axis settings applied above, including the border
        // values 0 and 150 with a step of 50.
        activityChart.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        // A missing key yields -1, and findById is then asked for that id.
        userId = sp.getInt("authuserid",defaultUserId);

        infoCard1 = findViewById(R.id.user_cv1);
        infoCard2 = findViewById(R.id.user_cv2);
        statsCard = findViewById(R.id.userstats_cv3);

        // Cleared before loadProfile, because loadProfile appends to these lists rather than
        // replacing them.
        activityValues.clear();
        activityLabels.clear();

        loadProfile();

    }


}
