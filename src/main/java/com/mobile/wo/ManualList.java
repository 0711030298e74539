/*
 * Shows the manual list screen, where tapping the manual name label opens the ManualMM screen on
 * top of this one. This screen is not finished on the way, so back returns to it.
 */
package com.mobile.wo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ManualList extends AppCompatActivity {
    TextView manualNameLabel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manuallist);
        manualNameLabel = findViewById(R.id.tv_labelmanualname);
        manualNameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManualList.this, ManualMM.class);
                startActivity(intent);
            }
        });
    }
}
