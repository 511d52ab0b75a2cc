/*
 * Handles a tap on an avatar row: plays the click sound, clears every selection flag, marks the
 * tapped avatar, and redraws the whole list so the old highlight goes away. It then records the
 * avatar index in selectedIndex.
 */
package c.j.a.adapters;

import android.view.View;

import app.ui.SoundPlayer;

public class AvatarClickListener implements View.OnClickListener {

    // Define all member properties
    public final int position;
    /**
     * Its position field is an avatar index, already reduced by the two button rows.
     */
    public final AvatarAdapter.AvatarViewHolder holder;

    public AvatarClickListener(AvatarAdapter.AvatarViewHolder holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        SoundPlayer.getInstance(holder.adapter.context).playClickSound();
        for (int i = 0; i < holder.adapter.selected.length; i++) {
            holder.adapter.selected[i] = false;
        }
        holder.adapter.selected[position] = true;
        holder.adapter.notifyDataSetChanged();
        holder.adapter.selectedIndex = position;

    }
}
