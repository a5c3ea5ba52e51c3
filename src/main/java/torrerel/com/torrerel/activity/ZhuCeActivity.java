/*
 * Hosts ZhuCeFragment: after setting the layout, it puts a new fragment instance into the R.id.ff
 * container with replace, so that container holds only this fragment.
 */
package torrerel.com.torrerel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import torrerel.com.torrerel.R;
import torrerel.com.torrerel.frament.loginframent.ZhuCeFragment;

public class ZhuCeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce);
        getSupportFragmentManager().beginTransaction().replace(R.id.ff, new ZhuCeFragment()).commit();
    }
}
