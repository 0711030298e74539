/*
 * Shows one manual page by inflating its layout and binding each of its text views to a field.
 * Nothing here sets text, so the page shows what the layout defines.
 */
package com.mobile.wo;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ManualMM extends AppCompatActivity {
    /**
     * Each field is bound in onCreate to the view with the matching mm-prefixed id. If the layout
     * lacks one of those ids, findViewById returns null and that field stays null.
     */
    TextView heading, subheading2, subheading3, content, bullet1, bullet2, bullet3, bullet4, bullet5, bullet6, content2, imageLabel1, imageLabel2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualmm);
        heading = findViewById(R.id.mmheading);
        subheading2 = findViewById(R.id.mmsubheading2);
        subheading3 = findViewById(R.id.mmsubheading3);
        content = findViewById(R.id.mmcontent);
        bullet1 = findViewById(R.id.mmbullet1);
        bullet2 = findViewById(R.id.mmbullet2);
        bullet3 = findViewById(R.id.mmbullet3);
        bullet4 = findViewById(R.id.mmbullet4);
        bullet5 = findViewById(R.id.mmbullet5);
        bullet6 = findViewById(R.id.mmbullet6);
        content2 = findViewById(R.id.mmcontent2);
        imageLabel1 = findViewById(R.id.mmimagelabel1);
        imageLabel2 = findViewById(R.id.mmimagelabel2);
    }
}
