/*
 * Binds the card-table layout: it fills a 158-slot view array in one pass, hands the views to the
 * base binding class and wires three click targets to the current view model. A static id-to-slot
 * map and the layout's binding tags drive ViewDataBinding.mapBindings, and the private constructor
 * unpacks the resulting array by slot. Threads share the dirtyFlags bit set, which is only read
 * and written under the lock on this. The constructor, setViewModel and field-change callbacks set
 * bits and request a rebind, and executeBindings takes and clears the bits in one step. The first
 * pass styles the text views, shows the stored user name and attaches the click listeners, whose
 * ids onClick uses to forward each click to the view model.
 */
package app.binding.gamerules;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.beldavia.cbs.MagicTextView;
import com.utils.CircularProgress;
import com.utils.PreferenceManager;

import app.game.core.generated.callback.ClickListener;
import app.game.core.listener.CheckedListener;
import app.game.core.dialog.DialogHelper;

/**
 * Implementing ClickListener.BindingCallback lets the three ClickListener objects created in the
 * constructor call back into onClick with their ids.
 */
public class TableBinding extends LayoutBindingBase implements ClickListener.BindingCallback {

    /**
     * Maps layout view ids to their slots in the array built by mapBindings, starting at slot 35.
     * Slots 0 to 34 hold views found by their binding tags instead. Every slot here must be below
     * the count of 158 passed to mapBindings.
     */
    public static final SparseIntArray sViewMap;

    /**
     * Dirty bits: 1 marks a change reported through onFieldChange, 2 marks a new view model from
     * setViewModel, and 4 marks the initial full bind set by the constructor. The start value -1
     * has every bit set until the constructor overwrites it with 4. Worked case: after
     * construction the value is 4, setViewModel ORs in 2 to give 6, and executeBindings reads 6,
     * stores 0 and runs its styling block because 6 & 4 is 4.
     */
    public long dirtyFlags = -1L;

    /**
     * These listeners are built once in the constructor and reused on every binding pass, so each
     * pass attaches the same instances rather than new ones.
     */
    public final View.OnClickListener startClickListener;
    public final View.OnClickListener actionTextClickListener;
    public final View.OnClickListener actionIconClickListener;

    static {
        // The map is filled once when the class loads, before any constructor passes it to
        // mapBindings. Each layout id may appear only once, because a second put for the same id
        // replaces the earlier slot.
        sViewMap = new SparseIntArray();
        sViewMap.put(com.beldavia.cbs.R.id.background_image, 35);
        sViewMap.put(com.beldavia.cbs.R.id.bg_table, 36);
        sViewMap.put(com.beldavia.cbs.R.id.CardsFrame, 37);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_1, 38);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_2, 39);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_3, 40);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_4, 41);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_5, 42);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_6, 43);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_7, 44);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_8, 45);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_9, 46);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_10, 47);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_11, 48);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_12, 49);
        sViewMap.put(com.beldavia.cbs.R.id.my_card_13, 50);
        sViewMap.put(com.beldavia.cbs.R.id.bg_bottom, 51);
        sViewMap.put(com.beldavia.cbs.R.id.chat_icon, 52);
        sViewMap.put(com.beldavia.cbs.R.id.buddies_icon, 53);
        sViewMap.put(com.beldavia.cbs.R.id.chat_text, 54);
        sViewMap.put(com.beldavia.cbs.R.id.buddies_text, 55);
        sViewMap.put(com.beldavia.cbs.R.id.notification_btn, 56);
        sViewMap.put(com.beldavia.cbs.R.id.noti_text, 57);
        sViewMap.put(com.beldavia.cbs.R.id.boot_value_frame, 58);
        sViewMap.put(com.beldavia.cbs.R.id.bg_bet, 59);
        sViewMap.put(com.beldavia.cbs.R.id.bet_amount_chip, 60);
        sViewMap.put(com.beldavia.cbs.R.id.frmTop, 61);
        sViewMap.put(com.beldavia.cbs.R.id.top_card_top, 62);
        sViewMap.put(com.beldavia.cbs.R.id.frmLeft, 63);
        sViewMap.put(com.beldavia.cbs.R.id.left_card_left, 64);
        sViewMap.put(com.beldavia.cbs.R.id.frmRight, 65);
        sViewMap.put(com.beldavia.cbs.R.id.right_card_right, 66);
        sViewMap.put(com.beldavia.cbs.R.id.frmBottom, 67);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_card_bottom, 68);
        sViewMap.put(com.beldavia.cbs.R.id.frmDeal, 69);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_image, 70);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_pic_loader, 71);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_progress, 72);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_dealer, 73);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_boot_amount, 74);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_image, 75);
        sViewMap.put(com.beldavia.cbs.R.id.left_pic_loader, 76);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_card, 77);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_add_boat, 78);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_progress, 79);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_point_bg, 80);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_dealer, 81);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_boot_amount, 82);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_image, 83);
        sViewMap.put(com.beldavia.cbs.R.id.top_pic_loader, 84);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_card, 85);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_add_boat, 86);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_progress, 87);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_point_bg, 88);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_dealer, 89);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_boot_amount, 90);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_image, 91);
        sViewMap.put(com.beldavia.cbs.R.id.right_pic_loader, 92);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_card, 93);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_add_boat, 94);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_progress, 95);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_point_bg, 96);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_dealer, 97);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_boot_amount, 98);
        sViewMap.put(com.beldavia.cbs.R.id.boot_collect_frame, 99);
        sViewMap.put(com.beldavia.cbs.R.id.frm_anim_card, 100);
        sViewMap.put(com.beldavia.cbs.R.id.top_card, 101);
        sViewMap.put(com.beldavia.cbs.R.id.left_card, 102);
        sViewMap.put(com.beldavia.cbs.R.id.right_card, 103);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_card, 104);
        sViewMap.put(com.beldavia.cbs.R.id.middle_card2, 105);
        sViewMap.put(com.beldavia.cbs.R.id.middle_card, 106);
        sViewMap.put(com.beldavia.cbs.R.id.left_anim_card, 107);
        sViewMap.put(com.beldavia.cbs.R.id.right_anim_card, 108);
        sViewMap.put(com.beldavia.cbs.R.id.top_anim_card, 109);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_anim_card, 110);
        sViewMap.put(com.beldavia.cbs.R.id.timeout_image, 111);
        sViewMap.put(com.beldavia.cbs.R.id.cardfrm, 112);
        sViewMap.put(com.beldavia.cbs.R.id.top_menu_left, 113);
        sViewMap.put(com.beldavia.cbs.R.id.chips_frame, 114);
        sViewMap.put(com.beldavia.cbs.R.id.chip_btn, 115);
        sViewMap.put(com.beldavia.cbs.R.id.frmhidecard, 116);
        sViewMap.put(com.beldavia.cbs.R.id.top_card_hide, 117);
        sViewMap.put(com.beldavia.cbs.R.id.right_card_hide, 118);
        sViewMap.put(com.beldavia.cbs.R.id.left_card_hide, 119);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_card_hide, 120);
        sViewMap.put(com.beldavia.cbs.R.id.playing_frame, 121);
        sViewMap.put(com.beldavia.cbs.R.id.top_card_turn, 122);
        sViewMap.put(com.beldavia.cbs.R.id.right_card_turn, 123);
        sViewMap.put(com.beldavia.cbs.R.id.left_card_turn, 124);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_card_turn, 125);
        sViewMap.put(com.beldavia.cbs.R.id.frm_top, 126);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_frame, 127);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_chips, 128);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_level_bg, 129);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_level, 130);
        sViewMap.put(com.beldavia.cbs.R.id.top_user_gift_icon, 131);
        sViewMap.put(com.beldavia.cbs.R.id.frm_bottom, 132);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_frame, 133);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_chips, 134);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_level_bg, 135);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_level, 136);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_user_gift_icon, 137);
        sViewMap.put(com.beldavia.cbs.R.id.frm_left, 138);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_frame, 139);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_chips, 140);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_level_bg, 141);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_level, 142);
        sViewMap.put(com.beldavia.cbs.R.id.left_user_gift_icon, 143);
        sViewMap.put(com.beldavia.cbs.R.id.frm_right, 144);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_frame, 145);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_chips, 146);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_level_bg, 147);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_level, 148);
        sViewMap.put(com.beldavia.cbs.R.id.right_user_gift_icon, 149);
        sViewMap.put(com.beldavia.cbs.R.id.chat_box, 150);
        sViewMap.put(com.beldavia.cbs.R.id.left_turn_label, 151);
        sViewMap.put(com.beldavia.cbs.R.id.top_turn_label, 152);
        sViewMap.put(com.beldavia.cbs.R.id.right_turn_label, 153);
        sViewMap.put(com.beldavia.cbs.R.id.bottom_turn_label, 154);
        sViewMap.put(com.beldavia.cbs.R.id.private_table_title, 155);
        sViewMap.put(com.beldavia.cbs.R.id.private_table_code, 156);
        sViewMap.put(com.beldavia.cbs.R.id.private_table_hint, 157);
    }

    /**
     * mapBindings walks rootView once. It places tagged views at their tag numbers and id-mapped
     * views at their sViewMap slots, then hands the array to the private constructor. A view
     * absent from the layout leaves its slot null.
     */
    public TableBinding(DataBindingComponent owner, View rootView) {
        // 158 is one more than the highest slot (157, for private_table_hint), so adding a mapped view means
        // raising it.
        this(owner, rootView, ViewDataBinding.mapBindings(owner, rootView, 158, null, sViewMap));
    }

    /**
     * Each array entry is cast to the type the base constructor takes at that argument position.
     * The arguments follow that parameter list, not slot order, so reordering either side shifts
     * every view after the change.
     */
    private TableBinding(DataBindingComponent owner, View rootView, Object[] binderPath) {
        // Slot mapping examples: binderPath[0] is the root ConstraintLayout, binderPath[37] is
        // CardsFrame cast to LinearLayout, and binderPath[115] is chip_btn cast to Button. If the
        // layout puts a view of another class at any slot, the cast throws ClassCastException
        // during construction.
        super(owner, rootView, 1, (LinearLayout) binderPath[37],
                (TextView) binderPath[6], (ImageView) binderPath[1],
                (ImageView) binderPath[35], (ImageView) binderPath[60],
                (TextView) binderPath[59], (TextView) binderPath[51],
                (TextView) binderPath[36], (FrameLayout) binderPath[99],
                (Group) binderPath[58], (TextView) binderPath[11],
                (TextView) binderPath[10], (ImageView) binderPath[110],
                (ImageView) binderPath[104], (ImageView) binderPath[68],
                (ImageView) binderPath[120], (ImageView) binderPath[125],
                (ProgressBar) binderPath[71], (TextView) binderPath[13],
                (TextView) binderPath[14], (ImageView) binderPath[74],
                (TextView) binderPath[134], (ImageView) binderPath[73],
                (RelativeLayout) binderPath[133], (ImageView) binderPath[137],
                (ImageView) binderPath[70], (ImageView) binderPath[136],
                (ImageView) binderPath[135], (TextView) binderPath[12],
                (TextView) binderPath[15], (CircularProgress) binderPath[72],
                (ImageView) binderPath[53], (TextView) binderPath[55],
                (FrameLayout) binderPath[112], (TextView) binderPath[150],
                (ImageView) binderPath[52], (TextView) binderPath[54],
                (Button) binderPath[115], (FrameLayout) binderPath[114],
                (FrameLayout) binderPath[100], (FrameLayout) binderPath[67],
                (RelativeLayout) binderPath[132], (FrameLayout) binderPath[69],
                (FrameLayout) binderPath[63], (RelativeLayout) binderPath[138],
                (FrameLayout) binderPath[65], (RelativeLayout) binderPath[144],
                (FrameLayout) binderPath[61], (RelativeLayout) binderPath[126],
                (FrameLayout) binderPath[116], (TextView) binderPath[17],
                (ImageView) binderPath[107], (ImageView) binderPath[102],
                (ImageView) binderPath[119], (ImageView) binderPath[64],
                (ImageView) binderPath[124], (ProgressBar) binderPath[76],
                (TextView) binderPath[78], (TextView) binderPath[21],
                (ImageView) binderPath[82], (ImageView) binderPath[77],
                (TextView) binderPath[140], (ImageView) binderPath[81],
                (RelativeLayout) binderPath[139], (ImageView) binderPath[143],
                (ImageView) binderPath[75], (ImageView) binderPath[142],
                (ImageView) binderPath[141], (TextView) binderPath[20],
                (TextView) binderPath[80], (CircularProgress) binderPath[79],
                (ConstraintLayout) binderPath[0], (TextView) binderPath[3],
                (TextView) binderPath[7], (ImageView) binderPath[106],
                (ImageView) binderPath[105], (ImageView) binderPath[38],
                (ImageView) binderPath[47], (ImageView) binderPath[48],
                (ImageView) binderPath[49], (ImageView) binderPath[50],
                (ImageView) binderPath[39], (ImageView) binderPath[40],
                (ImageView) binderPath[41], (ImageView) binderPath[42],
                (ImageView) binderPath[43], (ImageView) binderPath[44],
                (ImageView) binderPath[45], (ImageView) binderPath[46],
                (TextView) binderPath[57], (ImageView) binderPath[56],
                (ImageView) binderPath[9], (TextView) binderPath[8],
                (FrameLayout) binderPath[121], (TextView) binderPath[2],
                (TextView) binderPath[4], (ImageView) binderPath[108],
                (ImageView) binderPath[103], (ImageView) binderPath[118],
                (ImageView) binderPath[66], (ImageView) binderPath[123],
                (ProgressBar) binderPath[92], (TextView) binderPath[94],
                (TextView) binderPath[31], (ImageView) binderPath[98],
                (ImageView) binderPath[93], (TextView) binderPath[146],
                (ImageView) binderPath[97], (RelativeLayout) binderPath[145],
                (ImageView) binderPath[149], (ImageView) binderPath[91],
                (ImageView) binderPath[148], (ImageView) binderPath[147],
                (TextView) binderPath[30], (TextView) binderPath[96],
                (CircularProgress) binderPath[95], (ImageView) binderPath[111],
                (ImageView) binderPath[109], (ImageView) binderPath[101],
                (ImageView) binderPath[117], (ImageView) binderPath[62],
                (ImageView) binderPath[122], (LinearLayout) binderPath[113],
                (ProgressBar) binderPath[84], (TextView) binderPath[86],
                (TextView) binderPath[26], (ImageView) binderPath[90],
                (ImageView) binderPath[85], (TextView) binderPath[128],
                (ImageView) binderPath[89], (RelativeLayout) binderPath[127],
                (ImageView) binderPath[131], (ImageView) binderPath[83],
                (ImageView) binderPath[130], (ImageView) binderPath[129],
                (TextView) binderPath[25], (TextView) binderPath[88],
                (CircularProgress) binderPath[87], (TextView) binderPath[18],
                (TextView) binderPath[23], (TextView) binderPath[33],
                (TextView) binderPath[28], (MagicTextView) binderPath[19],
                (MagicTextView) binderPath[24],
                (MagicTextView) binderPath[34],
                (MagicTextView) binderPath[29], (TextView) binderPath[16],
                (TextView) binderPath[22], (TextView) binderPath[27],
                (TextView) binderPath[32], (TextView) binderPath[5],
                (TextView) binderPath[151], (TextView) binderPath[152], (TextView) binderPath[153],
                (TextView) binderPath[154], (TextView) binderPath[155], (TextView) binderPath[156],
                (TextView) binderPath[157]);

        // These calls clear the binding tags on the views located by tag, since the tags were only
        // needed for mapBindings to find them. Each of these fields must be non-null at this
        // point, or the call throws NullPointerException.
        this.titleText.setTag(null);
        this.iconStart.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.bottomInfoText.setTag(null);
        this.bottomUserValueText.setTag(null);
        this.userNameText.setTag(null);
        this.bottomUserPointText.setTag(null);
        this.leftInfoText.setTag(null);
        this.leftUserValueText.setTag(null);
        this.leftUserNameText.setTag(null);
        this.parentLayout.setTag(null);
        this.tableInfoText.setTag(null);
        this.tableStatusText.setTag(null);
        this.bidsCompleteButton.setTag(null);
        this.actionText.setTag(null);
        this.playInfoText.setTag(null);
        this.playStatusText.setTag(null);
        this.rightUserValueText.setTag(null);
        this.rightUserNameText.setTag(null);
        this.topUserValueText.setTag(null);
        this.topUserNameText.setTag(null);
        this.leftStatusText.setTag(null);
        this.topStatusText.setTag(null);
        this.bottomStatusText.setTag(null);
        this.rightStatusText.setTag(null);
        this.leftMessageText.setTag(null);
        this.topMessageText.setTag(null);
        this.bottomMessageText.setTag(null);
        this.rightMessageText.setTag(null);
        this.leftCaptionText.setTag(null);
        this.topCaptionText.setTag(null);
        this.rightCaptionText.setTag(null);
        this.bottomCaptionText.setTag(null);
        this.footerText.setTag(null);

        // Stores this binding on the root under the library's dataBinding tag id, which is how
        // DataBindingUtil.getBinding(rootView) later finds it.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Ids 1, 2 and 3 must stay in step with the cases in onClick: 1 is iconStart, 2 is
        // actionText and 3 is bidsCompleteButton.
        this.actionIconClickListener = new ClickListener(this, 3);
        this.startClickListener = new ClickListener(this, 1);
        this.actionTextClickListener = new ClickListener(this, 2);
        // Bit 4 is written under the lock, as every dirtyFlags write is. requestRebind comes after
        // it so the scheduled executeBindings already finds the full-bind bit set.
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Forwards clicks from the generated listeners to the bound view model.
     */
    @Override
    public final void onClick(int clientId, View view) {
        boolean bindingCheck = false;
        // All three ids make the same onClickAction call with the clicked view, so the view model
        // tells the buttons apart by the view it receives. Any other id does nothing.
        switch (clientId) {
            case 1:
                // The view model is read into a local once, so the null check and the call use the
                // same object even if setViewModel replaces the field in between. A click that
                // arrives before any view model is set is dropped.
                CheckedListener captureViewModel = this.viewModel;
                bindingCheck = captureViewModel != null;
                if (bindingCheck) {
                    captureViewModel.onClickAction(view);
                }
                break;
            case 2:
                // Same capture-then-check as case 1, here for clicks on actionText.
                CheckedListener liveViewModel = this.viewModel;
                bindingCheck = liveViewModel != null;
                if (bindingCheck) {
                    liveViewModel.onClickAction(view);
                }
                break;
            case 3:
                // Same capture-then-check again, here for clicks on bidsCompleteButton.
                CheckedListener targetViewModel = this.viewModel;
                if (targetViewModel != null) {
                    targetViewModel.onClickAction(view);
                }
                break;
        }
    }

    /**
     * Executes the data bindings for this layout.
     */
    @Override
    public void executeBindings() {
        long currentMask;
        String userName = null;
        // Pending bits are taken and cleared in one locked step. A bit set by another thread while
        // the views below are updated stays for the next pass instead of being lost.
        synchronized (this) {
            currentMask = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The user name is read from PreferenceManager only on a pass that carries bit 4.
        // Otherwise it stays null, and the block that would use it needs the same bit, so it is
        // never used.
        long check = currentMask & 4;
        if (check != 0) {
            userName = PreferenceManager.getUserName();
        }
        // Only bit 4 leads to view work. A pass whose bits are just 1 or 2 clears them and leaves
        // the views as they are; for example, 2 & 4 is 0, so a view-model change alone skips this
        // block.
        if ((currentMask & 4) != 0) {
            // The four message texts get style 2 and every other styled text view gets 3. The
            // effect of each number is decided inside DialogHelper.applyStyle.
            DialogHelper.applyStyle(titleText, 3);
            this.iconStart.setOnClickListener(this.startClickListener);
            DialogHelper.applyStyle(labelText, 3);
            DialogHelper.applyStyle(valueText, 3);
            DialogHelper.applyStyle(bottomInfoText, 3);
            DialogHelper.applyStyle(bottomUserValueText, 3);
            DialogHelper.applyStyle(userNameText, 3);
            // TextViewBindingAdapter.setText changes the view only when the new text differs from
            // what it already shows.
            TextViewBindingAdapter.setText(this.userNameText, userName);
            DialogHelper.applyStyle(bottomUserPointText, 3);
            DialogHelper.applyStyle(leftInfoText, 3);
            DialogHelper.applyStyle(leftUserValueText, 3);
            DialogHelper.applyStyle(leftUserNameText, 3);
            DialogHelper.applyStyle(tableInfoText, 3);
            DialogHelper.applyStyle(tableStatusText, 3);
            // bidsCompleteButton gets the listener built with id 3 and actionText the one built
            // with id 2. Because the listeners are fields, a repeated pass attaches the same
            // instances.
            this.bidsCompleteButton.setOnClickListener(this.actionIconClickListener);
            this.actionText.setOnClickListener(this.actionTextClickListener);
            DialogHelper.applyStyle(playInfoText, 3);
            DialogHelper.applyStyle(playStatusText, 3);
            DialogHelper.applyStyle(rightUserValueText, 3);
            DialogHelper.applyStyle(rightUserNameText, 3);
            DialogHelper.applyStyle(topUserValueText, 3);
            DialogHelper.applyStyle(topUserNameText, 3);
            DialogHelper.applyStyle(leftStatusText, 3);
            DialogHelper.applyStyle(topStatusText, 3);
            DialogHelper.applyStyle(bottomStatusText, 3);
            DialogHelper.applyStyle(rightStatusText, 3);
            DialogHelper.applyStyle(leftMessageText, 2);
            DialogHelper.applyStyle(topMessageText, 2);
            DialogHelper.applyStyle(bottomMessageText, 2);
            DialogHelper.applyStyle(rightMessageText, 2);
            DialogHelper.applyStyle(leftCaptionText, 3);
            DialogHelper.applyStyle(topCaptionText, 3);
            DialogHelper.applyStyle(rightCaptionText, 3);
            DialogHelper.applyStyle(bottomCaptionText, 3);
            DialogHelper.applyStyle(footerText, 3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The check runs under the lock so it sees bits set on other threads. Any nonzero value
        // counts as pending, including the initial -1.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int modelIndex, Object valueRef, int fieldIndex) {
        // Only model index 0 is handled. Any other index returns false, which tells the library no
        // rebind is needed.
        switch (modelIndex) {
            case 0:
                // valueRef is cast to DialogHelper, so an observable of another class reported at
                // index 0 throws ClassCastException.
                return onFieldChangeViewModel((DialogHelper) valueRef, fieldIndex);
        }
        return false;
    }
    private boolean onFieldChangeViewModel(DialogHelper pState, int watcherId) {
        // Field id 0 is the data binding library's id for a change to the whole object. It sets
        // bit 1 and returns true so the library requests a rebind; any other field id returns
        // false and changes nothing.
        if (watcherId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the view model and schedules a rebind.
     *
     * @param ref your viewModel.
     */
    @Override
    public void setViewModel(CheckedListener ref) {
        // onClick reads this field at click time, so a new view model receives clicks immediately,
        // before the rebind has run.
        this.viewModel = ref;
        synchronized (this) {
            // Bit 2 is ORed in, so bits already pending are kept; for example, 4 becomes 6 if this
            // runs before the first pass.
            dirtyFlags |= 2L;
        }
        // Observers of this binding are notified of property id 12 before the rebind is requested.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
