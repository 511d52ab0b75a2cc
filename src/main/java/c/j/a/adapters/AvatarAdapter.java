/*
 * Shows a list of selectable avatars preceded by two fixed button rows: position 0 opens the
 * camera, position 1 opens the gallery, and every later position maps to avatars.get(position -
 * 2). The selected array holds one flag per avatar. The constructor seeds it from the stored user
 * picture, and AvatarClickListener rewrites it on each tap and then refreshes the whole list.
 * Camera and gallery taps go to CameraClickListener and GalleryClickListener, which reach the host
 * screen through the listener fields.
 */
package c.j.a.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.gamerules.AvatarItemBinding;
import app.binding.gamerules.ButtonItemBinding;

import com.beldavia.cbs.R;
import com.beldavia.cbs.models.Avatar;
import com.utils.PreferenceManager;

import java.util.ArrayList;

public class AvatarAdapter extends RecyclerView.Adapter {


    public interface CameraListener {
        // .. no body
    }

    public interface GalleryListener {
        // .. no body
    }

    // Define all member properties
    public ArrayList<Avatar> avatars;
    /**
     * Holds an index into avatars, not an adapter position, for the last tapped avatar; it stays 0
     * until a tap, whatever the constructor marked.
     */
    public int selectedIndex = 0;
    public Context context;
    public CameraListener cameraListener;
    public GalleryListener galleryListener;
    /**
     * Same length as avatars and indexed by position - 2, with at most one entry set to true.
     */
    public boolean[] selected;

    public AvatarAdapter(Context context, ArrayList<Avatar> avatars, CameraListener cameraListener, GalleryListener galleryListener)
    {
        super();
        this.avatars = avatars;
        this.context = context;
        this.cameraListener = cameraListener;
        this.galleryListener = galleryListener;
        // Sized once here, so the avatars list must keep its size while this adapter is in use, or
        // bound positions would index past the array.
        this.selected = new boolean[avatars.size()];

        // Check which one is selected
        for(int i = 0; i < this.avatars.size(); i++)
        {
            // Marks only the first avatar whose image path occurs inside the stored picture
            // string, then stops; if none matches, no avatar starts selected.
            if(PreferenceManager.getUserPicture().contains(this.avatars.get(i).getAvatarImage()) == true)
            {

                // Set the item selected
                selected[i] = true;

                break;

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Check if it is 1
        if(viewType == 1) {
            // View type 1 comes only from position 0 in getItemViewType, and type 2 only from
            // position 1; both buttons share the button layout.
            ButtonItemBinding buttonBinding = ButtonItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new CameraViewHolder(buttonBinding);
        }
        else if(viewType == 2)
        {
            ButtonItemBinding buttonBinding = ButtonItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new GalleryViewHolder(buttonBinding);
        }
        else {
            // Return this
            AvatarItemBinding avatarBinding = AvatarItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new AvatarViewHolder(avatarBinding);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        // Check if position is 0
        if(position == 0)
        {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) viewHolder;
            cameraViewHolder.binding.getRoot().setOnClickListener(new CameraClickListener(cameraViewHolder));
        }
        else if(position == 1) {
            GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
            // Only the gallery button sets its icon here; the camera button keeps the icon from
            // the layout.
            galleryViewHolder.binding.icon.setImageResource(R.drawable.btn_gallery);
            galleryViewHolder.binding.getRoot().setOnClickListener(new GalleryClickListener(galleryViewHolder));
        }
        else {
            AvatarViewHolder avatarViewHolder = (AvatarViewHolder) viewHolder;

            // Shifts past the two button rows: with 5 avatars getItemCount is 7, and position 4
            // binds avatars.get(2).
            final int newPosition = position - 2;
            final Avatar avatar = avatars.get(newPosition);

            // The selection flag drives the binding's highlight, and executePendingBindings below
            // applies it at once instead of on the next frame.
            avatarViewHolder.binding.setIsSelected(selected[newPosition]);
            PreferenceManager.loadCircleImageWithLoader(avatarViewHolder.binding.avatarImage, PreferenceManager.getFullUrl(
                    avatar.getAvatarImage()), avatarViewHolder.binding.loader);
            avatarViewHolder.binding.executePendingBindings();

            // A new listener captures the avatar index on each bind, so a recycled holder never
            // keeps an old index.
            avatarViewHolder.binding.getRoot().setOnClickListener(new AvatarClickListener(avatarViewHolder, newPosition));

        }

    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
        {
            return 1;
        }
        else if(position == 1)
        {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the camera and gallery buttons.
        return avatars.size() + 2;
    }

    /* InnerClass of AvatarAdapter */

    public class AvatarViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Gives the click listeners access to the adapter's shared selection state and its
         * listeners.
         */
        public final AvatarAdapter adapter = AvatarAdapter.this;
        public AvatarItemBinding binding;

        public AvatarViewHolder(AvatarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public class CameraViewHolder extends RecyclerView.ViewHolder
    {

        public final AvatarAdapter adapter = AvatarAdapter.this;
        public ButtonItemBinding binding;

        public CameraViewHolder(ButtonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public final AvatarAdapter adapter = AvatarAdapter.this;
        public ButtonItemBinding binding;

        public GalleryViewHolder(ButtonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
