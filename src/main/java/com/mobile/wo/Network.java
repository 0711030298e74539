/*
 * Shows the network screen with a bottom navigation bar that moves to Home or the upload queue, or
 * closes this screen to return to the customer list. The listener is attached and the network item
 * selected in both onCreate and onResume, so the bar marks this screen as active each time it
 * comes back into view.
 */
package com.mobile.wo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Network extends AppCompatActivity {
    BottomNavigationView navigationView;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Home is started and this screen is finished, so the back stack keeps no
                    // Network entry behind it.
                    Intent homeIntent = new Intent(Network.this, Home.class);
                    startActivity(homeIntent);
                    finish();
                    break;
                // Selecting this screen's own item does nothing. The setSelectedItemId calls in
                // onCreate and onResume land here, so this case must not navigate.
                case R.id.navigation_network:
                    break;
                case R.id.navigation_upload:
                    Intent uploadIntent = new Intent(Network.this, UploadQueue.class);
                    startActivity(uploadIntent);
                    finish();
                    break;
                case R.id.navigation_customerlist:
                    //returning to the customer list only closes this screen
                    finish();
                    break;
            }
            // Returning true lets the bar show the tapped item as selected.
            return true;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        //bottom bar
        navigationView = findViewById(R.id.bottomnavnetwork);
        navigationView.setOnNavigationItemSelectedListener(navigationListener);
        navigationView.setSelectedItemId(R.id.navigation_network);
        BottomNavHelper.disableShiftMode(navigationView);
    }
    @Override
    protected void onResume() {
        super.onResume();
        navigationView.setOnNavigationItemSelectedListener(navigationListener);
        navigationView.setSelectedItemId(R.id.navigation_network);
        BottomNavHelper.disableShiftMode(navigationView);
    }
}
