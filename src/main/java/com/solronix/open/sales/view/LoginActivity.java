package com.solronix.open.sales.view;

import android.support.v7.app.AppCompatActivity;

/**
 * PLACEHOLDER until the login helper writes it.
 */
public class LoginActivity extends AppCompatActivity {
}
