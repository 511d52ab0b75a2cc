/*
 * Tracks the reason picked in the report-user radio group. The checked button's tag becomes
 * selectedReason, and the free-text input shows only for the other option. checkedId must name a
 * button with a tag.
 */
package app.game.core;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beldavia.cbs.ReportUser;

public class ReportUserCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ReportUser user;

    public ReportUserCheckListener(ReportUser user) {
        this.user = user;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton selected = (RadioButton) user.findViewById(checkedId);
        user.selectedReason = selected.getTag().toString();
        if (selected == user.otherOption)
            user.otherReasonInput.setVisibility(View.VISIBLE);
        else
            user.otherReasonInput.setVisibility(View.INVISIBLE);
    }
}
