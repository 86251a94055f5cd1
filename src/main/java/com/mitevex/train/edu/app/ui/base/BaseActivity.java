/*
 * Base AppCompatActivity for screens; onCreate only calls through to the superclass and adds
 * nothing.
 */
package com.mitevex.train.edu.app.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
