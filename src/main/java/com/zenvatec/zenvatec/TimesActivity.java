/*
 * Menu screen that opens SetTimeActivity for one prayer, or the help screen. Each button handler
 * passes a fixed label through NextActivity as the "Pajer" extra. SetTimeActivity uses that label
 * as its heading and database key and compares it with "Set Jumma Time", so the strings must match
 * the ones used there and in SampleBootReceiver. Ads are requested on create, on back and before
 * each navigation.
 */
package com.zenvatec.zenvatec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class TimesActivity extends AppCompatActivity {
    private ShowAds showAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times);
        getSupportActionBar().hide();

        showAds= new ShowAds(this);
        showAds.BannerAds(findViewById(R.id.adView));
        showAds.InterstitialAds();
    }

    @Override
    public void onBackPressed() {
        showAds.BannerAds(findViewById(R.id.adView));
        showAds.InterstitialAds();
        super.onBackPressed();

    }

    public void Pajer(View view) {
            NextActivity("Set Pajer Time");
    }

    public void Zohar(View view) {
        NextActivity("Set Zuhur Time");
    }

    public void Asar(View view) {
        NextActivity("Set Asar Time");
    }

    public void Maghrib(View view) {
        NextActivity("Set Maghrib Time");
    }



    public void Isha(View view) {
        NextActivity("Set Isha Time");
    }

    public void Jumma(View view) {
        NextActivity("Set Jumma Time");
    }

    public void Help(View view) {
        startActivity(new Intent(TimesActivity.this, help.class));
    }
    private void NextActivity(String pajer){

        showAds.BannerAds(findViewById(R.id.adView));
        showAds.InterstitialAds();
    Intent intent= new Intent(TimesActivity.this ,SetTimeActivity.class);
        intent.putExtra("Pajer",pajer);
        startActivity(intent);
}

}
