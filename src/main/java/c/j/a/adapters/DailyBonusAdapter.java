/*
 * Lists daily bonus rewards, one row per entry of a JSON array of chip amounts, and highlights the
 * row for currentDay. onBindViewHolder reads the amount at the row's index and hands it to
 * DailyBonusViewHolder.bind. bind formats the amount, labels the day, and sets the background and
 * opacity.
 */
package c.j.a.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.gamerules.DailyBonusItemBinding;

import com.beldavia.cbs.R;
import com.utils.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

public class DailyBonusAdapter extends RecyclerView.Adapter {

    // Define all member properties
    public JSONArray rewards;
    public Activity activity;
    /**
     * One-based: day 1 highlights position 0.
     */
    public int currentDay;

    public DailyBonusAdapter(Activity activity, int currentDay, JSONArray rewards)
    {
        super();
        this.activity = activity;
        this.currentDay = currentDay;
        this.rewards = rewards;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        DailyBonusItemBinding itemBinding = DailyBonusItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new DailyBonusViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        DailyBonusViewHolder dailyBonusViewHolder = (DailyBonusViewHolder) viewHolder;

        try {
            // If the entry is not a number, the JSONException is printed and bind is skipped, so
            // the row shows whatever it held before.
            long currentReward = rewards.getLong(position);
            dailyBonusViewHolder.bind(currentReward, position);
        } catch (JSONException exception)
        {
            exception.printStackTrace();
        }

    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemCount() {
        return rewards.length();
    }

    // InnerClass of DailyBonusAdapter
    public class DailyBonusViewHolder extends RecyclerView.ViewHolder {

        public DailyBonusItemBinding binding;

        public DailyBonusViewHolder(DailyBonusItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(long currentReward, final int position)
        {
            binding.rewardText.setText(PreferenceManager.formatChipCount(currentReward));

            // The last day gets its own background; with 7 rewards that is position 6.
            if(position == rewards.length() - 1)
            {
                binding.container.setBackgroundResource(R.drawable.dailybonus_bg2);
            } else {
                binding.container.setBackgroundResource(R.drawable.dailybonus_bg);
            }
            // Replaces the ## placeholder in the day_num string with the one-based day, so
            // position 0 becomes day 1.
            binding.dayText.setText(activity.getResources().getString(R.string.day_num).replace("##", String.valueOf(position + 1)));

            // Only the current day is fully opaque and shows its marker; with currentDay 3 that is
            // position 2, and every other row is dimmed. A currentDay of 0, or one above the
            // reward count, highlights no row.
            if(position == currentDay - 1)
            {
                binding.selectedMarker.setVisibility(View.VISIBLE);
                binding.container.setAlpha(1.0f);
                binding.dayText.setAlpha(1.0f);
                binding.rewardText.setAlpha(1.0f);
            } else {
                binding.selectedMarker.setVisibility(View.GONE);
                binding.container.setAlpha(0.5f);
                binding.dayText.setAlpha(0.4f);
                binding.rewardText.setAlpha(0.4f);
            }

        }

    }

}
