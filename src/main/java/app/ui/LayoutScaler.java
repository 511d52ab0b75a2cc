package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds shared app state and scales sizes, margins and paddings from the 720x1280 design to the
 * device.
 */
public class LayoutScaler {

    public String userName = "";
    /** Prepended to relative image paths by PreferenceManager.getFullUrl; set from the sign-in reply. */
    public String baseUrl = "";
    /** Seconds before an OTP may be sent again; from the "OTP sent" reply. */
    public int otpTimer = 30;
    public String userId = "";
    public boolean isLoggedIn = false;
    /** The sign-in reply's daily_bonus: the dashboard opens the daily bonus once when it is set. */
    public boolean dailyBonusDue = false;
    /**
     * The scaling methods read designWidth and designHeight; only scaleValues reads screenWidth
     * and screenHeight.
     */
    public int designWidth = 720;
    public int designHeight = 1280;
    public int screenWidth = 720;
    public int screenHeight = 1280;
    public String deviceId = "";
    public int score = 0;
    public int refreshRate = 60;
    public String gameTitle = "";
    public String privacyUrl = "";
    public String countryCode = "";
    public String gameRules = "";
    public String lobbyName = "";
    public String tableName = "";

    public boolean soundEnabled = false;
    /** A card-played message kept for the table screen to replay when it shows its state. */
    public String cardImage = "";
    /** The table's time stamp from the last seat message ("tc"). */
    public long lastUpdateTime = 0L;
    /** When set, the table screen stays open after the user's seat is given up. */
    public boolean stayAtTable = false;
    public boolean vibrationEnabled = false;
    public String playerName = "";
    public String playerState = "";
    public String roomName = "";
    public String roomToken = "";
    public long startTime = 0L;

    public int maxPlayers = 2;
    public int maxBids = 16;


    public int connectionState = 0;
    public String networkType = "3G";

    public String placeholderText = "";
    public ArrayList<HashMap<String, String>> tableRows = new ArrayList<HashMap<String, String>>();

    public ArrayList<HashMap<String, String>> historyRows = new ArrayList<HashMap<String, String>>();
    public String[] badWords = new String[]{"ass hole", "ass", "Badirchand", "Bahen Chod",
            "Bahen ke laude", "Bahen ke takke", "Bakland", "Bastard", "Beti Chod", "bhadva",
            "Bhains ki aulad", "bhajiye", "Bhandava", "bhenchod", "Bhoot-nee ka", "Bhosdike",
            "BullShit", "Chinaal", "Chodra", "Chodu", "Chut", "Chutan",
            "Chutia", "Chutiya", "Cock", "connard", "Dick", "Faggot", "Gaandu",
            "Ghondoo", "Haraam Zaada", "Haraami", "Hijda", "Hijra", "Jaan var",
            "Jhalla", "Khotey ki aulad", "Kutta", "Kutte ki jat", "kutti", "Kuttiya", "land",
            "loda", "lodo", "Lund", "Maadher chod", "madar", "madarchod ", "motherfucker",
            "Muth maar", "Najayaz paidaish", "Najayaz", "niang", "Padma", "Parichod", "piki padel",
            "Pucchi", "Pussy", "Randhwa", "Rundi", "Saala", "Soover", "Soower ke bachche",
            "tari ben no lodo", "tari mano lodo", "tari mano pikko", "Tatti",
            "Toto", "Ullu ke pathe", "waghri", "bhainchod", "penchod",
            "bhain ki chut", "bhain ki choot", "makichut", "ma ki chut", "maakichut", "maa ki chut",
            "bhain ki", "lodi", "bhosad", "bhosadchod", "bhosada", "randi", "lun",
            "bitch", "chudegi", "chodunga", "bhosda", "bhain ka", "maa ka", "maa ki", "ma ki", "gand",
            "choot", "fuck", "gandu", "betichod", "gaand", "haramzada", "haramzade", "harami", "sala", "kutte"};


    public int seatZero = 0;
    public int seatOne = 1;
    public int seatTwo = 2;
    public int seatThree = 3;

    public String statusText;
    public long timestamp;
    public int selectedIndex;
    public int cellWidth;
    public int cellHeight;
    public int gridRows;
    public int gridColumns;
    public int frameCount;
    public int offsetX;
    public int offsetY;
    public int itemCount;
    public AnalyticsLogger analyticsLogger;
    public Handler handler;
    public String[] sizeParts;
    public int spacing;
    /** Cleared with spacing at logout (SettingScreen.logout). */
    public int marginLeft;
    public int marginRight;
    public int retryCount;
    public int pendingCount;
    public String itemId;
    public int errorCount;
    public String settingLabel = "Setting";
    public String leaderboardLabel = "Leaderboard";
    public String referLabel = "Refer Friends";
    public String profileLabel = "Profile";
    public String editProfileLabel = "Profile Edit Profile";
    public String editNameLabel = "Profile Edit Name";
    public String notificationLabel = "Notification";
    public String loginLabel = "Login";
    public String logoutLabel = "Logout";
    public String multiplayerLabel = "Multiplayer Mode";
    public String offlineLabel = "Offline Mode";
    public String privateTableLabel = "Private Table Mode";
    public String entryFeesLabel = "Entry Fees ";
    public String dailyBonusLabel = "Daily Bonus Collect";
    public String playingLabel = "Playing";
    public String gameStartLabel = "Game start";
    public String cardDistributeLabel = "Card distribute";
    public String seatNoLabel = "Seat no ";
    public String defaultBidsLabel = "Default bids shown to ";
    public String bidsSelectedLabel = "Bids selected by ";
    public String dealerSelectedLabel = "Dealer Selected ";
    public String firstTurnLabel = "First Turn ";
    public String collectBetLabel = "Collect Bet Amount ";
    public String cardDiscardedLabel = "Card Discarded by ";
    public String playerLeftLabel = "Player left table";
    public String wonHandLabel = " Won Hand";
    public int codeEighteen = 18;
    public int codeTwentyThree = 23;
    public int codeTwentyFour = 24;
    public int codeTwentySix = 26;
    public ViewGroup.MarginLayoutParams marginLayoutParams;
    public ViewGroup.LayoutParams layoutParams;
    // Singleton instance holder
    public static LayoutScaler instance;

    /**
     * Returns current LayoutScaler instance
     */
    public static LayoutScaler getInstance() {
        // Creates the instance on first call; later calls return the same object.
        if (LayoutScaler.instance == null)
            if (LayoutScaler.instance == null)
                LayoutScaler.instance = new LayoutScaler();

        return LayoutScaler.instance;
    }

    public void logEvent(String logString, Bundle params) {
        try {
            if (params != null) {
                // A null itemId is sent as the text "null".
                params.putString("item_id", "" + itemId);
                params.putString("item_name", logString);
            }

            // Spaces in the event name become underscores, e.g. "Refer Friends" becomes
            // "Refer_Friends"; a missing analyticsLogger ends up in the catch below.
            analyticsLogger.logEvent(params, logString.replaceAll(" ", "_"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes four values. Index 0 and index 2 scale by screenHeight/1280, and index 1 and index 3
     * by screenWidth/720; zero stays zero. With screenHeight 1920, 64 becomes 96.
     */
    public float[] scaleValues(float[] input) {
        float left;
        float right;
        float top;
        float bottom;

        if (input[0] == 0) {
            left = 0;
        } else {
            left = LayoutScaler.getInstance().screenHeight * input[0] / 1280f;
        }

        // Equal values at index 1 and index 2 both use the height ratio, so they stay equal after
        // scaling.
        if (input[1] == input[2]) {
            if (input[2] == 0) {
                right = 0;
            } else {
                right = (LayoutScaler.getInstance().screenHeight * input[2]) / 1280.0f;
            }
            top = right;
        } else {
            if (input[1] == 0) {
                right = 0;
            } else {
                right = LayoutScaler.getInstance().screenWidth * input[1] / 720f;
            }

            if (input[2] == 0) {
                top = 0;
            } else {
                top = LayoutScaler.getInstance().screenHeight * input[2] / 1280f;
            }
        }

        if (input[3] == 0) {
            bottom = 0;
        } else {
            bottom = LayoutScaler.getInstance().screenWidth * input[3] / 720f;
        }

        return new float[]{left, right, top, bottom};
    }

    /**
     * Returns {width, height}. The height scales by designHeight/1280 and the width keeps the
     * aspect ratio, e.g. designHeight 1920 turns 100x200 into 150x300. A height of 0 with a
     * different width divides by zero.
     */
    public int[] scaleSize(int width, int height) {
        int scaleHeight = LayoutScaler.getInstance().designHeight * height / 1280;
        int scaleWidth = 0;
        if (width == height) {
            scaleWidth = scaleHeight;
        } else scaleWidth = (width * scaleHeight) / height;
        int arr[] = {scaleWidth, scaleHeight};
        return arr;
    }

    /**
     * This Function Scales the Height. It takes the original height of the element and scales it back to the device with respect to current screen size
     */

    public float scaleHeight(float height) {
        // A zero designHeight is reset to 1280, so the input comes back unchanged; with 1920, 100
        // becomes 150.
        if (designHeight == 0) {
            designHeight = 1280;
        }

        return (designHeight * height) / 1280.0f;
    }

    /**
     * This Function Scales the Width. It takes the original width of the element and scales it back to the device with respect to current screen size
     */
    public float scaleWidth(float width) {
        // A zero designWidth is reset to 720; with 1080, 100 becomes 150.
        int scaleWidth = designWidth;
        if (designWidth == 0) {
            scaleWidth = 720;
            designWidth = 720;
        }
        return (scaleWidth * width) / 720.0f;

    }

    /**
     * Scales height and width to the current screen and sets them on the view; -1 and -2 are kept as they are.
     */
    public int[] setLayoutSize(View view, int height, int width){
        // Returns {height, width}, which is the reverse of scaleSize. -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT.
        int arr[] = new int[2];
        if (width != -1 && width != -2) {
            // The width scales by designHeight/1280 and the height keeps its ratio to it; with
            // designHeight 1920, 200x100 becomes 300x150.
            int newWidth = (LayoutScaler.getInstance().designHeight * width) / 1280;
            if (height != -1 && height != -2) {
                arr[0] = (height * newWidth) / width;
            }else {
                arr[0] = height;
            }
            arr[1] = newWidth;
        } else {
            if (height != -1 && height != -2) {
                // When the width is MATCH_PARENT or WRAP_CONTENT, the height scales by
                // designWidth/720 instead.
                int scale = designWidth;
                if (designWidth == 0){
                    scale = 720;
                    designWidth = scale;
                }
                arr[0] = height * scale / 720;
            }else {
                arr[0] = height;
            }
            arr[1] = width;
        }
        // The view must already have layout params. They are changed in place, not reassigned
        // through setLayoutParams.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = arr[0];
        layoutParams.width = arr[1];
        return arr;
    }

    /**
     * This Function Sets the Margins in (left, top, right, bottom) to the view. It takes the original value of the element and scales it back to the view with respect to current screen size.
     */
    public final void setMargins(View view, float left, float top, float right, float bottom) {
        // The view's params must be MarginLayoutParams or the cast throws. A zero designWidth
        // gives zero top and bottom margins, and the int cast truncates: with designWidth 1080, a
        // top of 10 gives 15.
        float newLeft;
        float newRight;
        float newTop;
        float newBottom;

        // Scaling left margin by height
        if (left == 0) {
            newLeft = 0;
        } else {
            newLeft = LayoutScaler.getInstance().designHeight * left / 1280;
        }

        // Scaling top margin by width
        if (top == 0) {
            newTop = 0;
        } else {
            newTop = LayoutScaler.getInstance().designWidth * top / 720;
        }

        // Scaling right margin by height
        if (right == 0) {
            newRight = 0;
        } else {
            newRight = LayoutScaler.getInstance().designHeight * right / 1280;
        }

        // Scaling bottom margin by width
        if (bottom == 0) {
            newBottom = 0;
        } else {
            newBottom = LayoutScaler.getInstance().designWidth * bottom / 720;
        }

        // Fetching margin layout parameters of the view
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Setting the margins
        marginLayoutParams.leftMargin = (int) newLeft;
        marginLayoutParams.topMargin = (int) newTop;
        marginLayoutParams.rightMargin = (int) newRight;
        marginLayoutParams.bottomMargin = (int) newBottom;

    }

    /**
     * This Function Sets the Paddings in (left, top, right, bottom) to the view. It takes the original value of the element and scales it back to the view with respect to current screen size.
     */
    public void setPaddings(View view, int left, int top, int right, int bottom) {
        // Integer math truncates, e.g. designHeight 1920 with left 3 gives 4 (4.5 cut down).
        int newLeft;
        int newRight;
        int newTop;
        int newBottom;

        // Scaling left padding by height
        if (left == 0) {
            newLeft = 0;
        } else {
            newLeft = LayoutScaler.getInstance().designHeight * left / 1280;
        }

        // Scaling top padding by width
        if (top == 0) {
            newTop = 0;
        } else {
            newTop = LayoutScaler.getInstance().designWidth * top / 720;
        }

        // Scaling right padding by height
        if (right == 0) {
            newRight = 0;
        } else {
            newRight = LayoutScaler.getInstance().designHeight * right / 1280;
        }

        // Scaling bottom padding by width
        if (bottom == 0) {
            newBottom = 0;
        } else {
            newBottom = LayoutScaler.getInstance().designWidth * bottom / 720;
        }

        view.setPadding(newLeft, newTop, newRight, newBottom);
    }

    /**
     * This Function Sets the Size (height, width) and the margins to the view. It takes the original values of the element and scales them back to the view with respect to current screen size
     */
    public void setSizeAndMargins(View view, int height, int width, float left, float top, float right, float bottom) {
        // Size and margins edit the same params object, so their order does not matter.
        this.setLayoutSize(view, height, width);

        this.setMargins(view, left, top, right, bottom);
    }

    /**
     * This Function Sets the Layout parameters height, width, and margins to the view. The values are applied as given.
     */
    public void applyLayoutParams(View view, int[] dimensions, float[] margins) {
        // Takes {height, width}, which is the order setLayoutSize returns. Margins are {left, top,
        // right, bottom} and are used unscaled; only the margin array length is checked.
        float height = dimensions[0];
        float width = dimensions[1];
        if (margins.length < 4) {
            throw new ArrayIndexOutOfBoundsException("Array size of margin should be four only");
        }
        // Both fields end up holding the same params object as a side effect.
        this.layoutParams = view.getLayoutParams();

        layoutParams.height = (int) height;
        layoutParams.width = (int) width;

        this.marginLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        marginLayoutParams.leftMargin = (int) margins[0];
        marginLayoutParams.topMargin = (int) margins[1];
        marginLayoutParams.rightMargin = (int) margins[2];
        marginLayoutParams.bottomMargin = (int) margins[3];

    }
}
