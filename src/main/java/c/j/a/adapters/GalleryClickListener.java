/*
 * Handles a tap on the gallery button by asking the system to pick an image, started from the host
 * AvatarScreen with request code 1; a failure to start the picker is caught and only printed.
 */
package c.j.a.adapters;

import android.content.Intent;
import android.view.View;

import app.ui.SoundPlayer;

import com.beldavia.cbs.AvatarScreen;

public class GalleryClickListener implements View.OnClickListener {

    // Define all member properties
    public final AvatarAdapter.GalleryViewHolder holder;

    public GalleryClickListener(AvatarAdapter.GalleryViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        SoundPlayer.getInstance(holder.adapter.context).playClickSound();
        // The adapter's gallery listener must be an AvatarScreen, and this cast sits outside the
        // try, so a wrong type throws.
        AvatarScreen screen = (AvatarScreen) holder.adapter.galleryListener;
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            screen.startActivityForResult(intent, 1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
