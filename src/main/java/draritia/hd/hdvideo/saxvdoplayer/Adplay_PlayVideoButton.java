/*
 * Shows the play screen, preloads the play-button interstitial that row 0 of the ad settings asks
 * for, and on a tap of the play button shows that ad or opens the folder list at once. When an ad
 * is shown, the folder list opens after it closes.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import draritia.hd.hdvideo.saxvdoplayer.Activity.FolderActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Adplay_PlayVideoButton extends AppCompatActivity {

    private Adplay_TapAd playVideoClickAd = new Adplay_TapAd(this, FolderActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draritia_activity_play_video);
        // Row 0 of the ad settings must already exist when this screen is created.
        Adplay_ADSModel ads = Adplay_MyApplication.xnsvideo_data.get(0);
        playVideoClickAd.load(ads.playvideoclickflag, ads.playvideoclickmode, ads.fb_playvideoclickinter);

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoClickAd.tap();
            }
        });
    }
}
