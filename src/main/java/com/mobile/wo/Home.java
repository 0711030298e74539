/*
 * Home screen whose bottom navigation appears only when a project id is stored under pidA in the
 * MMR_SP preferences. onCreate and onResume both read that id and call updateNavigation, which
 * shows or hides the divider and the navigation bar, attaches the item listener and, with a
 * project, loads the project's logo from the database. The image tiles open Regions, UserProfile,
 * Settings and ManualList on top of Home, while the navigation items start CustomerList,
 * UploadQueue or Network and finish Home.
 */
package com.mobile.wo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.wo.database.MeterReaderDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

public class Home extends AppCompatActivity {

    /**
     * -1 stands for no selected project and is the default when reading pidA.
     */
    private Integer noProjectId = -1;
    private Integer projectId = noProjectId;
    ImageView logoView;
    CircleImageView projectImage;
    CircleImageView profileImage;
    CircleImageView settingsImage;
    CircleImageView helpImage;
    TextView profileLabel;
    View divider;

    /**
     * Each listed item starts its screen and finishes Home; any other item, such as
     * navigation_home, starts nothing, and every selection returns true so it is accepted.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.navigation_customerlist: {
                    intent = new Intent(Home.this, CustomerList.class);

                    Home.this.startActivity(intent);
                    Home.this.finish();

                    break;
                }
                case R.id.navigation_upload: {
                    intent = new Intent(Home.this, UploadQueue.class);

                    Home.this.startActivity(intent);
                    Home.this.finish();

                    break;
                }
                case R.id.navigation_network: {
                    intent = new Intent(Home.this, Network.class);

                    Home.this.startActivity(intent);
                    Home.this.finish();

                    break;
                }
            }

            return true;
        }
    };

    BottomNavigationView bottomNav;

    private void updateNavigation() {
        // A stored id other than -1 counts as a selected project and shows the navigation.
        if (projectId != -1 && projectId != null) {
            divider.setVisibility(View.VISIBLE);
            bottomNav.setVisibility(View.VISIBLE);
            bottomNav.setOnNavigationItemSelectedListener(navListener);
            // Marks Home as the current item; navigation_home has no case in the listener, so this
            // selection starts no screen.
            bottomNav.setSelectedItemId(R.id.navigation_home);

            loadProjectImage();

            BottomNavHelper.disableShiftMode(bottomNav);
        } else {
            // Without a project the bar is hidden but still wired, and a reminder toast asks the
            // user to pick a project.
            divider.setVisibility(View.INVISIBLE);
            bottomNav.setVisibility(View.INVISIBLE);
            bottomNav.setOnNavigationItemSelectedListener(navListener);
            bottomNav.setSelectedItemId(R.id.navigation_home);

            BottomNavHelper.disableShiftMode(bottomNav);

            Context context = getApplicationContext();
            Toast.makeText(context, getResources().getString(R.string.reminder_projects), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the project by id, reads its logo path and decodes that file into logoView; any
     * exception, such as a missing project row, is printed and the logo stays as it was.
     */
    private void loadProjectImage() {
        try {
            MeterReaderDatabase db = MeterReaderDatabase.getInstance(getApplication());
            String logoPath = db.getProjectDao().getById(projectId).getLogoPath();
            Bitmap logo = BitmapFactory.decodeFile(logoPath);

            logoView.setImageBitmap(logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        SharedPreferences sharedPref = this.getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE);
        // Read before updateNavigation, which decides visibility from it.
        projectId = sharedPref.getInt("pidA", noProjectId);

        divider = findViewById(R.id.divider5);

        bottomNav = findViewById(R.id.bottomnavhome);
        logoView = findViewById(R.id.logoView);

        // Called only after divider, bottomNav and logoView are found, since updateNavigation and
        // loadProjectImage use all three.
        updateNavigation();

        projectImage = findViewById(R.id.projectimage);
        projectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(Home.this, Regions.class);
                startActivity(intent);
            }
        });

        profileImage = findViewById(R.id.profileimage);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(Home.this, UserProfile.class);
                startActivity(intent);
            }
        });

        profileLabel = findViewById(R.id.tv_userlabel);
        profileLabel.setText(getResources().getString(R.string.label_profile));

        settingsImage = findViewById(R.id.settingsimage);
        settingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(Home.this, Settings.class);
                startActivity(intent);
            }
        });

        helpImage = findViewById(R.id.helpimage);
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(Home.this, ManualList.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the id again on each resume, so a project stored while Home was in the background
        // shows the navigation and logo.
        projectId = getApplicationContext().getSharedPreferences("MMR_SP", Context.MODE_PRIVATE).getInt("pidA", noProjectId);
        updateNavigation();
    }
}
