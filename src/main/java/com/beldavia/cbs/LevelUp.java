/*
 * Shows a level-up screen. onCreate inflates the layout and sizes most views from the scaler's
 * design width and height. It applies the game typeface, then reads a JSON payload from the "DATA"
 * intent extra. That payload fills the texts and stores level, progress, chips and level name
 * through PreferenceManager. The fields levelTitle, description, imageUrl and showAds carry what
 * parsing managed to set into the click listeners, which run later. Confirm passes title,
 * description and image to DashBoard's handler and then finishes; close only finishes; back
 * presses are ignored.
 */
package com.beldavia.cbs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.core.BaseActivity;
import app.game.core.helper.ActivityHelper;
import app.game.ui.fonts.GameText;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;
import app.ui.PreloaderCache;

import com.utils.PreferenceManager;

import org.json.JSONObject;

/**
 * Each view field is bound once in onCreate by findViewById and then only sized, styled or filled
 * there; the listeners touch just confirmButton, closeButton and the parsed strings.
 */
public class LevelUp extends BaseActivity {

    public LinearLayout firstLayout, middleLayout, thirdLayout;
    public LayoutScaler screenScaler = LayoutScaler.getInstance();
    public SoundPlayer soundHelper;
    public FrameLayout firstFrame, secondFrame, yellowFrame, thirdFrame;
    public Button confirmButton, closeButton;
    public ImageView leftArrow, rightArrow, middleIcon, firstIcon, lpAnimation, lineImage, chipsImage;
    public TextView levelFromText, labelText, levelToText, thirdText, titleText, bodyText, congratulationsText, reachedHigherText, starCountText, vipPointText, levelBonusText;
    /**
     * Set only from the "SHOW_ADS" extra and read only by the close listener.
     */
    public boolean showAds = false;
    /**
     * Filled in the order image_url, title, desc; a missing key throws inside the try, so the
     * fields after it keep their empty defaults and confirm then sends empty strings.
     */
    public String description = "", imageUrl = "", levelTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_up);

        // Creates the shared ActivityHelper bound to this activity only when none exists yet; an
        // existing instance is left as it is.
        if (ActivityHelper.instance == null)
            ActivityHelper.instance = new ActivityHelper(this);

        ImageView bgImage = findViewById(R.id.background_image);
        PreloaderCache cache = PreloaderCache.getInstance(getApplicationContext());
        bgImage.setImageBitmap(cache.getBackgroundBitmap(getApplicationContext()));

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        soundHelper = SoundPlayer.getInstance(getApplicationContext());

        congratulationsText = findViewById(R.id.txtCongratulations);
        reachedHigherText = findViewById(R.id.txtReachedHigher);
        starCountText = findViewById(R.id.txtStarImage);
        vipPointText = findViewById(R.id.txtVipPoint);
        chipsImage = findViewById(R.id.imgChips);
        levelBonusText = findViewById(R.id.txtLevelUpBonus);
        titleText = findViewById(R.id.title);
        bodyText = findViewById(R.id.text);
        lineImage = findViewById(R.id.line);
        confirmButton = findViewById(R.id.button);
        closeButton = findViewById(R.id.close);
        middleLayout = findViewById(R.id.middle_linear);
        firstLayout = findViewById(R.id.first_linear);
        firstFrame = findViewById(R.id.first_frame);
        levelFromText = findViewById(R.id.level_from);
        secondFrame = findViewById(R.id.second_frame);
        lpAnimation = findViewById(R.id.lp_animation);
        leftArrow = findViewById(R.id.left_arrow);
        rightArrow = findViewById(R.id.right_arrow);
        yellowFrame = findViewById(R.id.yellow_frame);
        middleIcon = findViewById(R.id.middle_icon);
        labelText = findViewById(R.id.label_text);
        thirdLayout = findViewById(R.id.third_linear);
        thirdFrame = findViewById(R.id.third_frame);
        levelToText = findViewById(R.id.level_to);
        firstIcon = findViewById(R.id.first_icon);
        thirdText = findViewById(R.id.third_text);

        // Font sizes are given in raw pixels from scaleHeight, so text grows and shrinks with the
        // screen instead of following the user's font scale.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(40));
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(30));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(30));
        levelFromText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(30));
        levelToText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(30));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(45));
        thirdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(25));

        // Setting margin for titleText
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins use designWidth over 720, while sizes below use designHeight over 1280; with
        // designWidth 1440 this top margin is 1440*30/720 = 60 px.
        titleParams.topMargin = (screenScaler.designWidth * 30) / 720;
        titleText.setLayoutParams(titleParams);

        // Setting height and width for lineImage
        int lineWidth = (screenScaler.designHeight * 543) / 1280;
        int lineHeight = (lineWidth * 30) / 543;
        // At designHeight 1280 the line is 543 by 30 px, keeping the 543:30 image
        // ratio.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
        lineParams.topMargin = (screenScaler.designWidth * 15) / 720;
        lineParams.bottomMargin = (screenScaler.designWidth * 20) / 720;
        lineImage.setLayoutParams(lineParams);

        // Setting up top margin for middleLayout
        LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls the middle row up so it overlaps the space under the
        // divider line.
        middleParams.topMargin = -(screenScaler.designWidth * 15) / 720;
        middleLayout.setLayoutParams(middleParams);

        // Height and width for frame
        int frameWidth = (screenScaler.designHeight * 156) / 1280;
        // Height follows from width to keep the 156:201 frame ratio; with designHeight 640 the
        // width is 78 and the height is 78*201/156 = 100, since integer division truncates 100.5.
        int frameHeight = (frameWidth * 201) / 156;
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(frameWidth, frameHeight);
        frameParams.bottomMargin = (screenScaler.designWidth * 7) / 720;
        firstFrame.setLayoutParams(frameParams);
        // One params object is shared, so the first and third frames always get the same size and
        // bottom margin.
        thirdFrame.setLayoutParams(frameParams);

        // Height and width for secondFrame
        int secondframeWidth = (screenScaler.designHeight * 465) / 1280;
        // Keeps the 465:464 ratio of the centre frame; at designHeight 1280 it is 465 by 464 px.
        int secondframeHeight = (secondframeWidth * 464) / 465;
        LinearLayout.LayoutParams secondFrameParams = new LinearLayout.LayoutParams(secondframeWidth, secondframeHeight);
        secondFrameParams.leftMargin = (screenScaler.designHeight * 30) / 1280;
        secondFrameParams.rightMargin = (screenScaler.designHeight * 30) / 1280;
        secondFrame.setLayoutParams(secondFrameParams);

        // Setting width and heigh for lp_animation
        int width = (screenScaler.designHeight * 465) / 1280;
        int height = width;
        // The animation image is square and as wide as the centre frame, so, centred, it covers
        // that frame.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        lpAnimation.setLayoutParams(imageParams);

        width = (screenScaler.designHeight * 87) / 1280;
        height = (width * 62) / 87;
        // Arrows share a 87:62 size, but each needs its own params because one is pinned to the
        // left edge and the other to the right.
        FrameLayout.LayoutParams arrowLeftParams = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        leftArrow.setLayoutParams(arrowLeftParams);
        FrameLayout.LayoutParams arrowRightParams = new FrameLayout.LayoutParams(width, height, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightArrow.setLayoutParams(arrowRightParams);


        width = (screenScaler.designHeight * 218) / 1280;
        height = (width * 279) / 218;
        // Centred inside its parent at a 218:279 ratio, like the side frames but larger.
        FrameLayout.LayoutParams yellowFrameParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        yellowFrame.setLayoutParams(yellowFrameParams);

        width = (screenScaler.designHeight * 143) / 1280;
        height = (width * 147) / 143;
        FrameLayout.LayoutParams middleIconParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        middleIcon.setLayoutParams(middleIconParams);

        width = (screenScaler.designHeight * 340) / 1280;
        height = (width * 89) / 340;
        // The label sits at the bottom centre, raised by the bottom margin; the padding on the
        // next lines pushes its text slightly downward inside that box.
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        labelParams.bottomMargin = (screenScaler.designWidth * 60) / 720;
        labelText.setLayoutParams(labelParams);
        labelText.setPadding(0, (screenScaler.designWidth * 7) / 720, 0, 0);

        // Setting topMargin for bodyText
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A negative top margin lifts the body text into the space above it, overlapping the
        // middle row.
        bodyParams.topMargin = -(screenScaler.designWidth * 40) / 720;
        bodyText.setLayoutParams(bodyParams);

        // Height and width for confirmButton
        width = (screenScaler.designHeight * 246) / 1280;
        // Keeps the 246:96 button ratio; at designHeight 640 the button is 123 by 48 px.
        height = (width * 96) / 246;
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(width, height);
        confirmParams.topMargin = (screenScaler.designWidth * 20) / 720;
        confirmButton.setLayoutParams(confirmParams);

        // Setting width and height for firstIcon
        width = (screenScaler.designHeight * 104) / 1280;
        height = (width * 101) / 104;
        FrameLayout.LayoutParams firstIconParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        firstIcon.setLayoutParams(firstIconParams);

        // Width and height for thirdText
        width = (screenScaler.designHeight * 130) / 1280;
        // Multiplying then dividing by 130 leaves the height equal to the width, so this box is
        // square.
        height = (width * 130) / 130;
        FrameLayout.LayoutParams thirdTextParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        thirdText.setLayoutParams(thirdTextParams);


        // These views take their size and margins from LayoutScaler's helper with design-unit
        // numbers instead of the manual arithmetic used above.
        screenScaler.setSizeAndMargins(starCountText, 191, 200, 0.0f, 30.0f, 0.0f, 30.0f);
        screenScaler.setSizeAndMargins(chipsImage, 66, 110, 0.0f, 0.0f, 20.0f, 0.0f);
        screenScaler.setSizeAndMargins(closeButton, 80, 80, 0.0f, 14.0f, 18.0f, 0.0f);


        congratulationsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(50));
        reachedHigherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(28));
        starCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(50));
        vipPointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(28));
        levelBonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(28));

        congratulationsText.setTypeface(GameText.getTypeface());
        reachedHigherText.setTypeface(GameText.getTypeface());
        starCountText.setTypeface(GameText.getTypeface());
        vipPointText.setTypeface(GameText.getTypeface());
        levelBonusText.setTypeface(GameText.getTypeface());
        titleText.setTypeface(GameText.getTypeface());
        bodyText.setTypeface(GameText.getTypeface());
        confirmButton.setTypeface(GameText.getTypeface());
        levelFromText.setTypeface(GameText.getTypeface());
        levelToText.setTypeface(GameText.getTypeface());
        // Only the label is drawn bold; every other text keeps the plain game typeface.
        labelText.setTypeface(GameText.getTypeface(), Typeface.BOLD);
        thirdText.setTypeface(GameText.getTypeface());


        // Parsing runs only when an intent with a "DATA" extra is present; without it all texts
        // keep their layout defaults and nothing is stored.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (getIntent().hasExtra("DATA")) {
                    String data = extras.getString("DATA");
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The payload's fields live under the nested "data" object, which replaces
                        // the outer object here.
                        jsonObject = jsonObject.getJSONObject("data");
                        imageUrl = PreferenceManager.getFullUrl(jsonObject.getString("image_url"));
                        levelTitle = jsonObject.getString("title");
                        description = jsonObject.getString("desc");

                        // getInt and getLong throw on a missing or non-numeric key, which skips
                        // every later step, including the text updates.
                        PreferenceManager.setLevel(jsonObject.getInt("level"));
                        PreferenceManager.setLevelProgress(jsonObject.getInt("l_p"));
                        PreferenceManager.setChips(jsonObject.getLong("chips"));
                        // optString yields an empty string when "level_name" is absent, so this
                        // one key cannot abort parsing.
                        PreferenceManager.setLevelName(jsonObject.optString("level_name"));

                        // The label reads the level name back from stored preferences rather than
                        // from the JSON, and shows an empty string when preferences is null.
                        labelText.setText(String.format("%s", PreferenceManager.preferences != null ? PreferenceManager.preferences.getString("LEVEL_NAME", "") : ""));
                        // The bonus integer is turned into a string before formatting, and is read
                        // a second time for the bonus line below.
                        bodyText.setText(String.format("Congratulations! You won %s Chips.", PreferenceManager.formatNumber(String.valueOf(jsonObject.getInt("bonus")))));
                        levelBonusText.setText(String.format("%s Level Up bonus", PreferenceManager.formatNumber(String.valueOf(jsonObject.getInt("bonus")))));
                        // Shows the level as read back through getLevel, just after it was stored
                        // from the payload.
                        starCountText.setText(String.valueOf(PreferenceManager.getLevel()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Read after the try block, so the flag is applied even when the JSON failed
                    // to parse, as long as "DATA" was present.
                    if (getIntent().hasExtra("SHOW_ADS"))
                        showAds = getIntent().getBooleanExtra("SHOW_ADS", false);
                }
            }
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundHelper.playClickSound();
                // The handler is static and may be null; then nothing is sent but the screen still
                // closes.
                if (DashBoard.messageHandler != null) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("title", levelTitle);
                        json.put("message", description);
                        json.put("image", imageUrl);
                        // The message carries what 2080 and the JSON object as obj; it is sent
                        // even when parsing left the fields empty.
                        Message message = new Message();
                        message.what = 2080;
                        message.obj = json;
                        DashBoard.messageHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Finishing happens outside the try, so a failure while building the message never
                // keeps this screen open.
                finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundHelper.playClickSound();
                // Whichever way the showAds check goes, the screen is closed with
                // finishWithTransition.
                if (showAds) {
                    finishWithTransition();
                } else {
                    finishWithTransition();
                }
            }
        });

        // When the app is not in the foreground, the whole task is sent to the back after setup;
        // the activity stays alive and is not finished.
        if (!PreferenceManager.isAppInForeground) {
            moveTaskToBack(true);
        }
    }

    /**
     * Finishes and applies the same enter and exit animations as the confirm path, which must be
     * set right after finish to take effect.
     */
    public final void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    /**
     * Back presses are consumed without calling super, so the screen can only be left through the
     * confirm or close button.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }


}
