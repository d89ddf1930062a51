/*
 * Start screen. It registers with the application for the ad-settings reply and loads the
 * tap-to-start interstitial only once that reply arrives. A tap on the start button opens the play
 * screen, after the ad if one has loaded. Back opens the thank-you screen and finishes this one.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Adplay_Start_Activity extends AppCompatActivity implements Adplay_MyApplication.StartAdListener {

    private Adplay_TapAd tapToStartAd = new Adplay_TapAd(this, Adplay_PlayVideoButton.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draritia_activity_start);
        // Starts the application's fetch of the ad settings; onStartAdLoaded follows its reply.
        ((Adplay_MyApplication) getApplication()).setStartAdListener(this);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the tap comes before the settings arrive, nothing has been loaded yet, so the
                // play screen opens at once.
                tapToStartAd.tap();
            }
        });
    }

    @Override
    public void onStartAdLoaded() {
        Adplay_ADSModel ads = Adplay_MyApplication.xnsvideo_data.get(0);
        tapToStartAd.load(ads.taptostartflag, ads.taptostartmode, ads.fb_taptostartinter);
    }

    @Override
    public void onStartAdError() {
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Adplay_Start_Activity.this, Adplay_ThankyouActivity.class));
        finish();
    }
}
