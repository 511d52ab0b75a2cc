/*
 * Handles a tap on the camera button by starting the system image-capture activity from the host
 * screen. It uses request code 2, so the result can be told apart from the gallery's code 1.
 */
package c.j.a.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.ui.SoundPlayer;

import com.beldavia.cbs.AvatarScreen;

public class CameraClickListener implements View.OnClickListener {

    // Define all member properties
    public final AvatarAdapter.CameraViewHolder holder;

    public CameraClickListener(AvatarAdapter.CameraViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        SoundPlayer.getInstance(holder.adapter.context).playClickSound();
        // The adapter's camera listener must be an AvatarScreen, or this cast throws
        // ClassCastException.
        AvatarScreen screen = (AvatarScreen) holder.adapter.cameraListener;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            // Only hand a file target to the camera when external storage is mounted
            Uri output = "mounted".equals(Environment.getExternalStorageState()) ? Uri.fromFile(screen.photoFile) : null;
            intent.putExtra("output", output);
            intent.putExtra("return-data", true);
            // If no app handles the capture intent, the ActivityNotFoundException is caught and
            // only printed, so the tap has no visible effect.
            screen.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }

    }
}
