/*
 * Declares an activity that adds nothing to AppCompatActivity: it has no layout, fields or
 * callbacks.
 */
package torrerel.com.torrerel.activity;

import android.support.v7.app.AppCompatActivity;

public class ShopActivity extends AppCompatActivity {
}
