/*
 * Lists leaderboard entries, binding rank, trophy, name, profile image and score into each row.
 * Rows use their position as both id and view type, so every position gets its own holder type.
 * The score shown depends on the leader's type and on whether the formatted chip count contains a
 * T.
 */
package c.j.a.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.gamerules.LeaderItemBinding;

import com.beldavia.cbs.R;
import com.beldavia.cbs.models.Leader;
import com.utils.PreferenceManager;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerView.Adapter {

    // Define all member properties
    public ArrayList<Leader> leaders = new ArrayList<>();

    public LeaderboardAdapter(ArrayList<Leader> list)
    {
        super();
        // Takes a copy, so the caller's later edits do not reach the adapter.
        this.leaders = new ArrayList<>(list);
        // The stable ids are the positions returned by getItemId.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LeaderItemBinding itemBinding = LeaderItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new LeaderboardViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        LeaderboardViewHolder leaderboardViewHolder = (LeaderboardViewHolder) viewHolder;
        Leader currentLeader = leaders.get(position);
        leaderboardViewHolder.bind(currentLeader);

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public int getItemCount(){
        return leaders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // InnerClass of LeaderboardAdapter
    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {

        // Define the member properties
        public LeaderItemBinding binding;

        public LeaderboardViewHolder(LeaderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Leader leader)
        {
            // Rows whose id equals the stored user id are not bound at all.
            if (!leader.get_id().equals(PreferenceManager.getId())) {

                binding.rankText.setText(String.valueOf(leader.getRank()));
                // The chip icon is hidden for the total_played board, whose score comes from getGp
                // unless the chip count formats with a T.
                if (leader.getType().equals("total_played")) {
                    binding.chipIcon.setVisibility(View.INVISIBLE);
                } else {
                    binding.chipIcon.setVisibility(View.VISIBLE);
                }
                // Ranks 1 to 3 show their own trophy image; any other rank hides it but keeps its
                // space.
                if (leader.getRank() == 1) {
                    binding.trophyImage.setVisibility(View.VISIBLE);
                    binding.trophyImage.setBackgroundResource(R.drawable.trophy1);
                } else if (leader.getRank() == 2) {
                    binding.trophyImage.setVisibility(View.VISIBLE);
                    binding.trophyImage.setBackgroundResource(R.drawable.trophy2);
                } else if (leader.getRank() == 3) {
                    binding.trophyImage.setVisibility(View.VISIBLE);
                    binding.trophyImage.setBackgroundResource(R.drawable.trophy3);
                } else {
                    binding.trophyImage.setVisibility(View.INVISIBLE);
                }

                binding.usernameText.setText(leader.getUsername());

                // Load the profile image
                PreferenceManager.loadImage(binding.profileImage, PreferenceManager.getFullUrl(leader.getProfileImage()));
                String total;

                if (leader.getType().equals("total_played")) {
                    // If the formatted chip count contains a T, it is shown on both boards,
                    // including total_played. Otherwise total_played shows getGp and other boards
                    // show the raw chips, both through formatNumber.
                    if (PreferenceManager.formatChipCount(leader.getChips()).contains("T")) {
                        total = PreferenceManager.formatChipCount(leader.getChips());
                    } else {
                        total = PreferenceManager.formatNumber(String.valueOf(leader.getGp()));
                    }
                } else {
                    if (PreferenceManager.formatChipCount(leader.getChips()).contains("T")) {
                        total = PreferenceManager.formatChipCount(leader.getChips());
                    } else {
                        total = PreferenceManager.formatNumber(String.valueOf(leader.getChips()));
                    }
                }
                binding.scoreText.setText(total);
            }

        }

    }

}
