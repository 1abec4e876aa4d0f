package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for AutoLayout's activity (com.zhy:autolayout is not served). The library scales
 * layouts to a design size; here the layouts are used as written.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
