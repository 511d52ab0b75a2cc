/*
 * Holds the views of a large game layout for a data-binding subclass, which builds them and passes
 * them to the constructor in a fixed order; each lands in a public final field that callers read
 * directly. The first three arguments go unchanged to ViewDataBinding and the rest are stored one
 * to one with no checks. Only viewModel can change later, through the subclass's setViewModel.
 * Parameter names are mostly numbered while many fields carry role names, so argument position,
 * not name, decides where each view ends up.
 */
package app.binding.gamerules;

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
import androidx.databinding.ViewDataBinding;

import app.game.core.listener.CheckedListener;
import com.beldavia.cbs.MagicTextView;
import com.utils.CircularProgress;

/**
 * Kept abstract: ViewDataBinding's binding methods and setViewModel are left to a subclass, which
 * also decides which layout views reach the constructor.
 */
public abstract class LayoutBindingBase extends ViewDataBinding {
    /**
     * Not final and never assigned in this class, so it reads null until a subclass's setViewModel
     * or other code writes it; readers must allow for that.
     */
    public CheckedListener viewModel;
    /**
     * Every view field below is final and set once in the constructor, so a binding keeps the same
     * views for its whole life; showing other views means building a new binding.
     */
    public final LinearLayout linearLayout;
    public final TextView titleText;
    /**
     * Gets the imageView1 argument; the numbered imageView fields skip exactly the numbers whose
     * arguments went to role-named fields, such as 6 for playCardImage and 15 for menuButton.
     */
    public final ImageView iconStart;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final TextView subtitleText;
    public final TextView captionText;
    /**
     * Typed TextView, as are popupPanel, overlayPanel and infoPanel, so the view a subclass passes
     * in each of these slots must be a TextView or one of its subclasses.
     */
    public final TextView tableBackground;
    public final FrameLayout frameLayout1;
    /**
     * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
     * views it references by id.
     */
    public final Group contentGroup;
    public final TextView labelText;
    public final TextView valueText;
    public final ImageView imageView4;
    public final ImageView imageView5;
    /**
     * Gets imageView6, the third of the five ImageViews after valueText; imageView4, 5, 7 and 8
     * around it keep their numbers.
     */
    public final ImageView playCardImage;
    public final ImageView imageView7;
    public final ImageView imageView8;
    /**
     * progressBar through circularProgress1 form a run of fourteen: ProgressBar, two TextViews,
     * imageView9, textView3, imageView10, relativeLayout1, four ImageViews, two TextViews, then
     * the CircularProgress; the left, right and top runs later have fifteen, with two ImageViews
     * before their lone TextView.
     */
    public final ProgressBar progressBar;
    public final TextView bottomInfoText;
    public final TextView bottomUserValueText;
    public final ImageView imageView9;
    public final TextView textView3;
    public final ImageView imageView10;
    /**
     * relativeLayout1 to relativeLayout8 keep their numbers; 1, 6, 7 and 8 sit inside the bottom,
     * left, right and top runs, and 2 to 5 sit among the seat frames.
     */
    public final RelativeLayout relativeLayout1;
    public final ImageView imageView11;
    public final ImageView imageView12;
    public final ImageView imageView13;
    public final ImageView imageView14;
    public final TextView userNameText;
    public final TextView bottomUserPointText;
    /**
     * Four CircularProgress fields exist, each taken from the parameter with the same number, one
     * closing each of the four runs.
     */
    public final CircularProgress circularProgress1;
    public final ImageView menuButton;
    public final TextView popupPanel;
    public final FrameLayout frameLayout2;
    public final TextView textView7;
    public final ImageView chatButton;
    public final TextView overlayPanel;
    public final Button actionButton;
    /**
     * frameLayout3 and frameLayout4 keep their numbers; from frameLayout5 the frames take role
     * names: 5 bottomSeatFrame, 6 deckFrame, 7 leftSeatFrame, 8 rightSeatFrame and 9 topSeatFrame,
     * with relativeLayout2 to 5 placed between them in the argument list.
     */
    public final FrameLayout frameLayout3;
    public final FrameLayout frameLayout4;
    public final FrameLayout bottomSeatFrame;
    public final RelativeLayout relativeLayout2;
    public final FrameLayout deckFrame;
    public final FrameLayout leftSeatFrame;
    public final RelativeLayout relativeLayout3;
    public final FrameLayout rightSeatFrame;
    public final RelativeLayout relativeLayout4;
    public final FrameLayout topSeatFrame;
    public final RelativeLayout relativeLayout5;
    /**
     * frameLayout10 opens the run whose role-named fields carry the left prefix, ending at
     * circularProgress2; frameLayout11 opens the right run the same way, ending at
     * circularProgress3.
     */
    public final FrameLayout frameLayout10;
    public final TextView leftInfoText;
    public final ImageView imageView17;
    public final ImageView imageView18;
    public final ImageView imageView19;
    public final ImageView imageView20;
    public final ImageView imageView21;
    public final ProgressBar progressBar2;
    /**
     * leftEmptySeatView and leftUserValueText come from textView10 and textView11; the right and
     * top runs use textView21 and 22 and textView26 and 27 in the same two slots.
     */
    public final TextView leftEmptySeatView;
    public final TextView leftUserValueText;
    public final ImageView imageView22;
    /**
     * Gets imageView23, the second ImageView after the run's two TextViews; scoreInfoView
     * (imageView52) and roundInfoView (imageView65) fill the same slot in the right and top runs.
     */
    public final ImageView tableInfoView;
    public final TextView textView12;
    public final ImageView imageView24;
    public final RelativeLayout relativeLayout6;
    public final ImageView imageView25;
    /**
     * Gets imageView26; rightSeatView (imageView55) and topSeatView (imageView68) sit at the same
     * offset in their runs, second of the four ImageViews after the RelativeLayout.
     */
    public final ImageView leftSeatView;
    public final ImageView imageView27;
    public final ImageView imageView28;
    /**
     * Gets textView13; the name fields of the right and top runs take textView24 and textView29,
     * each the first of the two TextViews before the run's CircularProgress.
     */
    public final TextView leftUserNameText;
    public final TextView textView14;
    public final CircularProgress circularProgress2;
    /**
     * The only ConstraintLayout field, taken from the parameter named view.
     */
    public final ConstraintLayout parentLayout;
    /**
     * tableInfoText and tableStatusText take textView15 and textView16.
     */
    public final TextView tableInfoText;
    public final TextView tableStatusText;
    /**
     * imageView29 to imageView43, fifteen in a row, keep their parameter numbers.
     */
    public final ImageView imageView29;
    public final ImageView imageView30;
    public final ImageView imageView31;
    public final ImageView imageView32;
    public final ImageView imageView33;
    public final ImageView imageView34;
    public final ImageView imageView35;
    public final ImageView imageView36;
    public final ImageView imageView37;
    public final ImageView imageView38;
    public final ImageView imageView39;
    public final ImageView imageView40;
    public final ImageView imageView41;
    public final ImageView imageView42;
    public final ImageView imageView43;
    /**
     * infoPanel, actionText, infoButton and bidsCompleteButton take textView17, textView18,
     * imageView44 and imageView45; in the argument list the two ImageViews sit between the two
     * TextViews.
     */
    public final TextView infoPanel;
    public final ImageView infoButton;
    public final ImageView bidsCompleteButton;
    public final TextView actionText;
    public final FrameLayout frameLayout11;
    /**
     * playInfoText and playStatusText take textView19 and textView20 and open the right run, where
     * the left run has a single leftInfoText in their place.
     */
    public final TextView playInfoText;
    public final TextView playStatusText;
    public final ImageView imageView46;
    public final ImageView imageView47;
    public final ImageView imageView48;
    public final ImageView imageView49;
    public final ImageView imageView50;
    public final ProgressBar progressBar3;
    public final TextView rightEmptySeatView;
    public final TextView rightUserValueText;
    public final ImageView imageView51;
    public final ImageView scoreInfoView;
    public final TextView textView23;
    public final ImageView imageView53;
    public final RelativeLayout relativeLayout7;
    public final ImageView imageView54;
    public final ImageView rightSeatView;
    public final ImageView imageView56;
    public final ImageView imageView57;
    public final TextView rightUserNameText;
    public final TextView textView25;
    public final CircularProgress circularProgress3;
    /**
     * The top run has no leading FrameLayout or TextView: it opens with six ImageViews,
     * imageView58 to 63, then linearLayout2 before progressBar4.
     */
    public final ImageView imageView58;
    public final ImageView imageView59;
    public final ImageView imageView60;
    public final ImageView imageView61;
    public final ImageView imageView62;
    public final ImageView imageView63;
    /**
     * One of two LinearLayout fields; the other, linearLayout, takes the first view argument of
     * the constructor.
     */
    public final LinearLayout linearLayout2;
    public final ProgressBar progressBar4;
    public final TextView topEmptySeatView;
    public final TextView topUserValueText;
    public final ImageView imageView64;
    public final ImageView roundInfoView;
    public final TextView textView28;
    public final ImageView imageView66;
    public final RelativeLayout relativeLayout8;
    public final ImageView imageView67;
    public final ImageView topSeatView;
    public final ImageView imageView69;
    public final ImageView imageView70;
    public final TextView topUserNameText;
    public final TextView textView30;
    public final CircularProgress circularProgress4;
    /**
     * Filled from textView31 to textView34 in the order left, top, bottom, right, which is the
     * order of the four fields here.
     */
    public final TextView leftStatusText;
    public final TextView topStatusText;
    public final TextView bottomStatusText;
    public final TextView rightStatusText;
    /**
     * magicTextView1 to 4 go to left, top, bottom and right in that order, the same as the status
     * fields.
     */
    public final MagicTextView leftMessageText;
    public final MagicTextView topMessageText;
    public final MagicTextView bottomMessageText;
    public final MagicTextView rightMessageText;
    /**
     * Caption order differs: textView35 to 38 go to left, top, right and bottom, so following the
     * status order here would swap the bottom and right captions.
     */
    public final TextView leftCaptionText;
    public final TextView topCaptionText;
    public final TextView rightCaptionText;
    public final TextView bottomCaptionText;
    /**
     * footerText and the seven fields after it share their parameter names; the turn labels follow
     * the caption order, left, top, right, bottom, not the status order.
     */
    public final TextView footerText;
    /** The "take turn" labels of the seats and the private table's title, code and hint. */
    public final TextView leftTurnLabel;
    public final TextView topTurnLabel;
    public final TextView rightTurnLabel;
    public final TextView bottomTurnLabel;
    public final TextView privateTableTitle;
    public final TextView privateTableCode;
    public final TextView privateTableHint;

    /**
     * Java matches these arguments only by position and type, so swapping two of the same type,
     * say two ImageViews, still compiles and silently binds each field to the other's view. Adding
     * a view means a new field, a parameter at a chosen position and an assignment here, plus the
     * same change in every super call that builds this class.
     */
    public LayoutBindingBase(Object _bindingComponent, View _root,
                            int _localFieldCount,
                            LinearLayout linearLayout,
                            TextView titleText,
                            ImageView imageView1,
                            ImageView imageView2,
                            ImageView imageView3,
                            TextView subtitleText,
                            TextView captionText,
                            TextView tableBackground,
                            FrameLayout frameLayout1,
                            Group contentGroup,
                            TextView labelText,
                            TextView valueText,
                            ImageView imageView4,
                            ImageView imageView5,
                            ImageView imageView6,
                            ImageView imageView7,
                            ImageView imageView8,
                            ProgressBar progressBar,
                            TextView textView1,
                            TextView textView2,
                            ImageView imageView9,
                            TextView textView3,
                            ImageView imageView10,
                            RelativeLayout relativeLayout1,
                            ImageView imageView11,
                            ImageView imageView12,
                            ImageView imageView13,
                            ImageView imageView14,
                            TextView textView4,
                            TextView textView5,
                            CircularProgress circularProgress1,
                            ImageView imageView15,
                            TextView textView6,
                            FrameLayout frameLayout2,
                            TextView textView7,
                            ImageView imageView16,
                            TextView textView8,
                            Button actionButton,
                            FrameLayout frameLayout3,
                            FrameLayout frameLayout4,
                            FrameLayout frameLayout5,
                            RelativeLayout relativeLayout2,
                            FrameLayout frameLayout6,
                            FrameLayout frameLayout7,
                            RelativeLayout relativeLayout3,
                            FrameLayout frameLayout8,
                            RelativeLayout relativeLayout4,
                            FrameLayout frameLayout9,
                            RelativeLayout relativeLayout5,
                            FrameLayout frameLayout10,
                            TextView textView9,
                            ImageView imageView17,
                            ImageView imageView18,
                            ImageView imageView19,
                            ImageView imageView20,
                            ImageView imageView21,
                            ProgressBar progressBar2,
                            TextView textView10,
                            TextView textView11,
                            ImageView imageView22,
                            ImageView imageView23,
                            TextView textView12,
                            ImageView imageView24,
                            RelativeLayout relativeLayout6,
                            ImageView imageView25,
                            ImageView imageView26,
                            ImageView imageView27,
                            ImageView imageView28,
                            TextView textView13,
                            TextView textView14,
                            CircularProgress circularProgress2,
                            ConstraintLayout view,
                            TextView textView15,
                            TextView textView16,
                            ImageView imageView29,
                            ImageView imageView30,
                            ImageView imageView31,
                            ImageView imageView32,
                            ImageView imageView33,
                            ImageView imageView34,
                            ImageView imageView35,
                            ImageView imageView36,
                            ImageView imageView37,
                            ImageView imageView38,
                            ImageView imageView39,
                            ImageView imageView40,
                            ImageView imageView41,
                            ImageView imageView42,
                            ImageView imageView43,
                            TextView textView17,
                            ImageView imageView44,
                            ImageView imageView45,
                            TextView textView18,
                            FrameLayout frameLayout11,
                            TextView textView19,
                            TextView textView20,
                            ImageView imageView46,
                            ImageView imageView47,
                            ImageView imageView48,
                            ImageView imageView49,
                            ImageView imageView50,
                            ProgressBar progressBar3,
                            TextView textView21,
                            TextView textView22,
                            ImageView imageView51,
                            ImageView imageView52,
                            TextView textView23,
                            ImageView imageView53,
                            RelativeLayout relativeLayout7,
                            ImageView imageView54,
                            ImageView imageView55,
                            ImageView imageView56,
                            ImageView imageView57,
                            TextView textView24,
                            TextView textView25,
                            CircularProgress circularProgress3,
                            ImageView imageView58,
                            ImageView imageView59,
                            ImageView imageView60,
                            ImageView imageView61,
                            ImageView imageView62,
                            ImageView imageView63,
                            LinearLayout linearLayout2,
                            ProgressBar progressBar4,
                            TextView textView26,
                            TextView textView27,
                            ImageView imageView64,
                            ImageView imageView65,
                            TextView textView28,
                            ImageView imageView66,
                            RelativeLayout relativeLayout8,
                            ImageView imageView67,
                            ImageView imageView68,
                            ImageView imageView69,
                            ImageView imageView70,
                            TextView textView29,
                            TextView textView30,
                            CircularProgress circularProgress4,
                            TextView textView31,
                            TextView textView32,
                            TextView textView33,
                            TextView textView34,
                            MagicTextView magicTextView1,
                            MagicTextView magicTextView2,
                            MagicTextView magicTextView3,
                            MagicTextView magicTextView4,
                            TextView textView35,
                            TextView textView36,
                            TextView textView37,
                            TextView textView38,
                            TextView footerText,
                            TextView leftTurnLabel,
                            TextView topTurnLabel,
                            TextView rightTurnLabel,
                            TextView bottomTurnLabel,
                            TextView privateTableTitle,
                            TextView privateTableCode,
                            TextView privateTableHint) {
        // The super call must come first; _localFieldCount tells ViewDataBinding how many
        // observable fields the subclass tracks, so it has to match what the subclass's binding
        // code uses.
        super(_bindingComponent, _root, _localFieldCount);

        // Each assignment copies one argument with no null or type check, so a null argument
        // leaves its field null; none reads another field, so their order among themselves is
        // free.
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.iconStart = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.tableBackground = tableBackground;
        this.frameLayout1 = frameLayout1;
        this.contentGroup = contentGroup;
        this.labelText = labelText;
        this.valueText = valueText;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.playCardImage = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.progressBar = progressBar;
        // textView1 and textView2 go to bottomInfoText and bottomUserValueText; textView4 and
        // textView5 below go to userNameText and bottomUserPointText.
        this.bottomInfoText = textView1;
        this.bottomUserValueText = textView2;
        this.imageView9 = imageView9;
        this.textView3 = textView3;
        this.imageView10 = imageView10;
        this.relativeLayout1 = relativeLayout1;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.userNameText = textView4;
        this.bottomUserPointText = textView5;
        this.circularProgress1 = circularProgress1;
        // menuButton and chatButton take imageView15 and imageView16; popupPanel and overlayPanel
        // take textView6 and textView8, while textView7 keeps its number.
        this.menuButton = imageView15;
        this.popupPanel = textView6;
        this.frameLayout2 = frameLayout2;
        this.textView7 = textView7;
        this.chatButton = imageView16;
        this.overlayPanel = textView8;
        this.actionButton = actionButton;
        this.frameLayout3 = frameLayout3;
        this.frameLayout4 = frameLayout4;
        this.bottomSeatFrame = frameLayout5;
        this.relativeLayout2 = relativeLayout2;
        this.deckFrame = frameLayout6;
        this.leftSeatFrame = frameLayout7;
        this.relativeLayout3 = relativeLayout3;
        this.rightSeatFrame = frameLayout8;
        this.relativeLayout4 = relativeLayout4;
        this.topSeatFrame = frameLayout9;
        this.relativeLayout5 = relativeLayout5;
        this.frameLayout10 = frameLayout10;
        this.leftInfoText = textView9;
        this.imageView17 = imageView17;
        this.imageView18 = imageView18;
        this.imageView19 = imageView19;
        this.imageView20 = imageView20;
        this.imageView21 = imageView21;
        this.progressBar2 = progressBar2;
        // leftEmptySeatView is a TextView while leftSeatView is an ImageView; a subclass casting
        // layout views for these slots must follow the declared types.
        this.leftEmptySeatView = textView10;
        this.leftUserValueText = textView11;
        this.imageView22 = imageView22;
        this.tableInfoView = imageView23;
        this.textView12 = textView12;
        this.imageView24 = imageView24;
        this.relativeLayout6 = relativeLayout6;
        this.imageView25 = imageView25;
        this.leftSeatView = imageView26;
        this.imageView27 = imageView27;
        this.imageView28 = imageView28;
        this.leftUserNameText = textView13;
        this.textView14 = textView14;
        this.circularProgress2 = circularProgress2;
        this.parentLayout = view;
        this.tableInfoText = textView15;
        this.tableStatusText = textView16;
        this.imageView29 = imageView29;
        this.imageView30 = imageView30;
        this.imageView31 = imageView31;
        this.imageView32 = imageView32;
        this.imageView33 = imageView33;
        this.imageView34 = imageView34;
        this.imageView35 = imageView35;
        this.imageView36 = imageView36;
        this.imageView37 = imageView37;
        this.imageView38 = imageView38;
        this.imageView39 = imageView39;
        this.imageView40 = imageView40;
        this.imageView41 = imageView41;
        this.imageView42 = imageView42;
        this.imageView43 = imageView43;
        this.infoPanel = textView17;
        this.infoButton = imageView44;
        this.bidsCompleteButton = imageView45;
        this.actionText = textView18;
        this.frameLayout11 = frameLayout11;
        this.playInfoText = textView19;
        this.playStatusText = textView20;
        this.imageView46 = imageView46;
        this.imageView47 = imageView47;
        this.imageView48 = imageView48;
        this.imageView49 = imageView49;
        this.imageView50 = imageView50;
        this.progressBar3 = progressBar3;
        this.rightEmptySeatView = textView21;
        this.rightUserValueText = textView22;
        this.imageView51 = imageView51;
        this.scoreInfoView = imageView52;
        this.textView23 = textView23;
        this.imageView53 = imageView53;
        this.relativeLayout7 = relativeLayout7;
        this.imageView54 = imageView54;
        this.rightSeatView = imageView55;
        this.imageView56 = imageView56;
        this.imageView57 = imageView57;
        this.rightUserNameText = textView24;
        this.textView25 = textView25;
        this.circularProgress3 = circularProgress3;
        this.imageView58 = imageView58;
        this.imageView59 = imageView59;
        this.imageView60 = imageView60;
        this.imageView61 = imageView61;
        this.imageView62 = imageView62;
        this.imageView63 = imageView63;
        this.linearLayout2 = linearLayout2;
        this.progressBar4 = progressBar4;
        this.topEmptySeatView = textView26;
        this.topUserValueText = textView27;
        this.imageView64 = imageView64;
        this.roundInfoView = imageView65;
        this.textView28 = textView28;
        this.imageView66 = imageView66;
        this.relativeLayout8 = relativeLayout8;
        this.imageView67 = imageView67;
        this.topSeatView = imageView68;
        this.imageView69 = imageView69;
        this.imageView70 = imageView70;
        this.topUserNameText = textView29;
        this.textView30 = textView30;
        this.circularProgress4 = circularProgress4;
        this.leftStatusText = textView31;
        this.topStatusText = textView32;
        this.bottomStatusText = textView33;
        this.rightStatusText = textView34;
        this.leftMessageText = magicTextView1;
        this.topMessageText = magicTextView2;
        this.bottomMessageText = magicTextView3;
        this.rightMessageText = magicTextView4;
        this.leftCaptionText = textView35;
        this.topCaptionText = textView36;
        this.rightCaptionText = textView37;
        this.bottomCaptionText = textView38;
        this.footerText = footerText;
        this.leftTurnLabel = leftTurnLabel;
        this.topTurnLabel = topTurnLabel;
        this.rightTurnLabel = rightTurnLabel;
        this.bottomTurnLabel = bottomTurnLabel;
        this.privateTableTitle = privateTableTitle;
        this.privateTableCode = privateTableCode;
        // After this line every view field is set; viewModel stays at its default, null.
        this.privateTableHint = privateTableHint;
    }

    /**
     * The base neither stores the listener nor calls this method; the subclass decides whether and
     * when viewModel is written.
     */
    public abstract void setViewModel(CheckedListener viewModel);
}
