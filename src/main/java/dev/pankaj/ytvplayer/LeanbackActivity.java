/*
 * Hands launch straight to SplashActivity and finishes itself, so this entry activity never stays
 * on the back stack.
 */
package dev.pankaj.ytvplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dev.pankaj.ytvplayer.ui.splash.SplashActivity;

public final class LeanbackActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
