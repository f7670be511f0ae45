/*
 * Activity with no code of its own; a successful assessor login opens it.
 */
package com.jalrefen.geotaggingapp;

import android.support.v7.app.AppCompatActivity;

public class Assessment_Details extends AppCompatActivity {
}
