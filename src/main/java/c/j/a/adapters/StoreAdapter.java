/*
 * Lists store items, binding each StoreItem into the row's data-binding layout and giving its buy
 * button a StoreBuyClickListener. The host passed in is the screen that carries out purchases.
 * StoreBuyClickListener casts it to BuyChips, so it must be that screen.
 */
package c.j.a.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.gamerules.StoreItemBinding;

import com.beldavia.cbs.models.StoreItem;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter {

    public interface BuyChipsListener {
        // .. nothing
    }

    // Define all member properties
    public ArrayList<StoreItem> items;
    public BuyChipsListener host;

    public StoreAdapter(ArrayList<StoreItem> items, BuyChipsListener host)
    {
        super();
        // Kept by reference, not copied.
        this.items = items;
        this.host = host;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        StoreItemBinding itemBinding = StoreItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new StoreItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        StoreItemViewHolder storeItemViewHolder = (StoreItemViewHolder) viewHolder;
        final StoreItem currentItem = items.get(position);
        storeItemViewHolder.binding.setItem(currentItem);
        // Applies the bound item right away, so the row is correct before it is drawn or recycled.
        storeItemViewHolder.binding.executePendingBindings();

        // A fresh listener on each bind captures the current item and position.
        storeItemViewHolder.binding.buyButton.setOnClickListener(new StoreBuyClickListener(storeItemViewHolder, currentItem, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    // InnerClass of StoreAdapter
    public class StoreItemViewHolder extends RecyclerView.ViewHolder
    {

        public final StoreAdapter adapter = StoreAdapter.this;
        public StoreItemBinding binding;

        public StoreItemViewHolder(StoreItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
