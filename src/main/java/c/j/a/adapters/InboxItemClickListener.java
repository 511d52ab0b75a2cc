/*
 * Opens the Inbox screen for one message, passing its id, title, message text, time and sender as
 * intent extras, and applies a scale animation to the transition.
 */
package c.j.a.adapters;

import android.content.Intent;
import android.view.View;

import com.beldavia.cbs.Inbox;
import com.beldavia.cbs.R;
import com.beldavia.cbs.models.InboxModel;

public class InboxItemClickListener implements View.OnClickListener {

    // Define all member properties
    public final InboxAdapter.InboxViewHolder holder;
    public final InboxModel model;

    public InboxItemClickListener(InboxAdapter.InboxViewHolder holder, InboxModel model)
    {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(holder.adapter.activity, Inbox.class);
        intent.putExtra("bid", model.get_id());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("shortMessage", model.getMsg());
        intent.putExtra("time", model.getTime());
        intent.putExtra("from", model.getFrom());
        holder.adapter.activity.startActivity(intent);
        // Must come right after startActivity to replace the default transition for this launch.
        holder.adapter.activity.overridePendingTransition(R.anim.dialogue_scale_anim_open2,
                R.anim.dialogue_scale_anim_exit1);

    }
}
