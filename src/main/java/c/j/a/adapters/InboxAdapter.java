/*
 * Shows inbox entries as rows; each row is either a message with title and time or an empty
 * placeholder. Rows are grouped by type: a capitalised type label appears on the first row and
 * wherever the type differs from the previous row's. Items must therefore already be ordered by
 * type for each type to show one header. Each bind attaches an InboxItemClickListener carrying
 * that row's model.
 */
package c.j.a.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.gamerules.InboxItemBinding;

import com.beldavia.cbs.models.InboxModel;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class InboxAdapter extends RecyclerView.Adapter {

    // Member properties
    public ArrayList<InboxModel> items;
    public Activity activity;

    public InboxAdapter(Activity activity, ArrayList<InboxModel> items)
    {
        super();
        this.activity = activity;
        // Kept by reference, so changes to the caller's list show up after a notify call.
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        InboxItemBinding binding = InboxItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new InboxViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        InboxViewHolder inboxViewHolder = (InboxViewHolder) viewHolder;
        InboxModel currentItem = items.get(position);
        inboxViewHolder.bind(currentItem, position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // InnerClass of InboxAdapter
    public class InboxViewHolder extends RecyclerView.ViewHolder
    {

        public final InboxAdapter adapter = InboxAdapter.this;
        public InboxItemBinding binding;

        public InboxViewHolder(InboxItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(InboxModel model, int position)
        {
            if (model.isData()) {
                binding.typeText.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.GONE);
                binding.messageLayout.setVisibility(View.VISIBLE);
                binding.titleText.setText(model.getTitle());
                binding.timeText.setText(model.getTime());
                if(position == 0)
                {
                    binding.typeText.setVisibility(View.VISIBLE);
                    // Capitalises the first letter and lowercases the rest, so a type of NEWS
                    // shows as News; an empty type would make substring(0,1) throw.
                    binding.typeText.setText((model.getType().substring(0,1).toUpperCase() + model.getType().substring(1).toLowerCase())+" ");
                } else {

                    // Compares with the previous item's type: for types A, A, B the label shows on
                    // rows 0 and 2 only.
                    if(items.get(position - 1).getType().equals(model.getType()))
                    {
                        binding.typeText.setVisibility(View.GONE);
                    } else {
                        binding.typeText.setVisibility(View.VISIBLE);
                        binding.typeText.setText((model.getType().substring(0,1).toUpperCase() + model.getType().substring(1).toLowerCase())+" ");
                    }
                }

            } else {
                // Placeholder rows always show their type label; the message layout is INVISIBLE
                // rather than GONE, so it still takes up its space.
                binding.typeText.setVisibility(View.VISIBLE);
                binding.typeText.setText((model.getType().substring(0,1).toUpperCase() + model.getType().substring(1).toLowerCase())+" ");
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.messageLayout.setVisibility(View.INVISIBLE);
            }
            // Placeholder rows get a click listener too, carrying their own model.
            binding.itemLayout.setOnClickListener(new InboxItemClickListener(this, model));

        }

    }

}
