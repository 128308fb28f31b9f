/*
 * Shows a splash layout for about two seconds, then records the current date in
 * ConstantHelper.curDate and opens MainActivity. It finishes itself, so pressing back does not
 * return here.
 */
package com.torberel.lichvansu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.Date;

public class SplashActivity extends AppCompatActivity {
    ImageView imgLogo;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashh);
        getSupportActionBar().hide();
        openHome();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending runnable means that leaving the splash before the delay ends does
        // not start MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void openHome() {
        try {
            final Intent intentOpenMain = new Intent(getApplicationContext(), MainActivity.class);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    //set cur date
                    ConstantHelper.curDate = new Date();
                    // The date is set just before the start because MainActivity reads it in its
                    // onCreate.
                    startActivity(intentOpenMain);
                    finish();
                }
            }, 2000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
