/*
 * Shows a thank-you screen whose ok image, when tapped, sends an "ACTION_CLOSE" broadcast and then
 * finishes this activity together with the activities below it in the task that share its
 * affinity.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Adplay_ThankyouActivity extends AppCompatActivity {

    ImageView ok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draritia_activity_thankyou);

        ok=findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            // finishAffinity needs API 16, which this annotation records for the click handler.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("ACTION_CLOSE");
                sendBroadcast(intent);
                finishAffinity();

            }
        });
    }
}
