package hr.privalio.krkhike.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import hr.privalio.krkhike.net.Updater;
import hr.privalio.krkhike.ui.track.all.TracksActivity;
import hr.privalio.krkhike.utils.PrefsHandler;
import hr.privalio.krkhike.utils.Utils;

/**
 * The launcher: updates the content when online, then opens the tracks.
 */
public class SplashActivity extends Activity implements Updater.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isOnline(this)) {
            // A first update clears tables that an interrupted earlier run half filled.
            new Updater(this, PrefsHandler.getLang(this), this).update(PrefsHandler.isFirstUpdate(this));
        } else {
            openTracks();
        }
    }

    @Override
    public void onSuccess() {
        openTracks();
    }

    @Override
    public void onError() {
        openTracks();
    }

    private void openTracks() {
        startActivity(new Intent(this, TracksActivity.class));
        finish();
    }
}
