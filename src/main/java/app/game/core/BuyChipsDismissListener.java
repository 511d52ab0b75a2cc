/*
 * Dialog button listener that dismisses its dialog on any button press, whichever button index
 * arrives in which.
 */
package app.game.core;

import android.content.DialogInterface;

import com.beldavia.cbs.BuyChips;

public class BuyChipsDismissListener implements DialogInterface.OnClickListener {
    public final BuyChips chips;

    public BuyChipsDismissListener(BuyChips chips) {
        this.chips = chips;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
