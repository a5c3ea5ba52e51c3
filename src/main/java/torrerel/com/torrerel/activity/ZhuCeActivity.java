package torrerel.com.torrerel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import torrerel.com.torrerel.R;

public class ZhuCeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce);
    }
}
