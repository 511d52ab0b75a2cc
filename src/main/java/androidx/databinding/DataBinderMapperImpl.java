/*
 * Maps a layout resource id to the binding class for that layout, and builds that binding on the
 * given view with the given component. Each branch pairs one layout with one binding class, and
 * the class names do not always follow the layout names. An id that matches no branch gives null.
 * The data binding library asks this mapper when it inflates or binds a layout, so a new bound
 * layout needs its own branch here.
 */
package androidx.databinding;

import android.view.View;

import app.binding.gamerules.GameRulesBinding;
import app.binding.gamerules.HowToPlayPageBinding;
import app.binding.gamerules.DailyBonusItemBinding;
import app.binding.gamerules.InboxItemBinding;
import app.binding.gamerules.AvatarItemBinding;
import app.binding.gamerules.ButtonItemBinding;
import app.binding.gamerules.InputDialogBindingImpl;
import app.binding.gamerules.LeaderItemBinding;
import app.binding.gamerules.OtpScreenBinding;
import app.binding.gamerules.StoreItemBindingImpl;
import app.binding.gamerules.WebViewBinding;
import app.binding.gamerules.AlertDialogBinding;
import app.binding.gamerules.DialogBuilder;
import app.binding.gamerules.OverlayBindingImpl;
import app.binding.gamerules.TableBinding;
import app.binding.gamerules.TableLayoutBindingImpl;
import app.game.core.databinding.BidDialogBinding;
import app.game.core.databinding.PlayOnTableBinding;
import app.game.core.databinding.PlayOnTableListItemBinding;
import app.game.core.databinding.ContactUsBinding;
import app.game.core.databinding.SettingBinding;
import app.game.core.databinding.TutorialBinding;

import com.beldavia.cbs.R;

/**
 * Picks the binding class for each of the app's layouts that has one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The view must be the root inflated from the layout that layoutId names. In the bindings
     * shown, the constructor casts the views it finds by id to fixed widget types, and those casts
     * only fit that layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The ids are checked from top to bottom and the first equal id wins. Each layout resource
        // has its own id, so the order only changes how many checks run.
        if (layoutId == R.layout.user_login) {
            return new InputDialogBindingImpl(component, view);
        } else if (layoutId == R.layout.otp_screen) {
            return new OtpScreenBinding(component, view);
        } else if (layoutId == R.layout.web_page) {
            return new WebViewBinding(component, view);
        } else if (layoutId == R.layout.playing_screen) {
            return new TableBinding(component, view);
        } else if (layoutId == R.layout.alert_dialog) {
            return new AlertDialogBinding(component, view);
        } else if (layoutId == R.layout.share_invite_popup) {
            return new DialogBuilder(component, view);
        } else if (layoutId == R.layout.play_select_bid_dialog) {
            return new BidDialogBinding(component, view);
        } else if (layoutId == R.layout.play_on_table) {
            return new PlayOnTableBinding(component, view);
        } else if (layoutId == R.layout.play_on_table_list_item) {
            return new PlayOnTableListItemBinding(component, view);
        } else if (layoutId == R.layout.private_table) {
            return new TableLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.winner_screen) {
            return new OverlayBindingImpl(component, view);
        } else if (layoutId == R.layout.setting) {
            return new SettingBinding(component, view);
        } else if (layoutId == R.layout.game_rules) {
            return new GameRulesBinding(component, view);
        } else if (layoutId == R.layout.contact_us) {
            return new ContactUsBinding(component, view);
        } else if (layoutId == R.layout.activity_tutorial) {
            return new TutorialBinding(component, view);
        } else if (layoutId == R.layout.how_to_play_page) {
            return new HowToPlayPageBinding(component, view);
        } else if (layoutId == R.layout.leader_item) {
            return new LeaderItemBinding(component, view);
        } else if (layoutId == R.layout.inbox_item) {
            return new InboxItemBinding(component, view);
        } else if (layoutId == R.layout.daily_bonus_item) {
            return new DailyBonusItemBinding(component, view);
        } else if (layoutId == R.layout.avatar_item) {
            return new AvatarItemBinding(component, view);
        } else if (layoutId == R.layout.button_item) {
            return new ButtonItemBinding(component, view);
        } else if (layoutId == R.layout.store_item) {
            return new StoreItemBindingImpl(component, view);
        }
        // Reached for any id not listed above, including layouts that use no data binding; the
        // caller gets null, not an exception.
        return null;
    }
}
