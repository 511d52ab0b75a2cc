/*
 * Serves as the Android application object and as a static store for the rest of the app. onCreate
 * runs once per process: it starts Firebase, opens the private preferences file, configures and
 * then empties the Universal Image Loader caches, sets a US number format, and watches activity
 * lifecycles to keep isAppInForeground current. The static getters and setters read and write that
 * preferences file, and fall back to defaults while it is still null. The other static fields are
 * plain in-memory flags and values that any caller can read or change without locking. The
 * remaining helpers show and dismiss dialogs, load images through Glide, and turn counts and names
 * into short display strings.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import tracking.core.Tracker;
import app.ui.AnalyticsLogger;
import app.ui.LayoutScaler;

import com.blankj.utilcode.util.Utils;
import com.beldavia.cbs.DashBoard;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The lint suppression covers the commit() in every setter: each write is synchronous, so a setter
 * returns only after the value is written to disk and blocks the calling thread, including the
 * main thread, until then.
 */
@SuppressLint("ApplySharedPref")
public class PreferenceManager extends MultiDexApplication {

    /**
     * Null until onCreate assigns a US-locale instance, so formatNumber must not be called before
     * the application has been created.
     */
    public static NumberFormat numberFormat;

    public static String bannerUrl = "";
    public static String tableCode = "";

    public static String referralBase = "";
    public static String sessionToken = "";

    public static String ticketToken = "";
    public static String currentScreen = "";
    public static String gameTitle = "";
    public static String imageBaseUrl = "";

    public static String sessionId = "";
    public static String headerText = "";
    public static String avatarFallback = "";
    public static String pendingRedirect = null;
    public static String lastUserId = "";
    public static WebView loadingWebView;

    public static WebView helperWebView;
    public static int sessionCount = 1;
    public static int pendingCount = 0;
    /**
     * Volatile so that the assignment in onCreate is seen by accessors on other threads; every
     * accessor tests it for null rather than assuming onCreate has already run.
     */
    public static volatile SharedPreferences preferences;
    /**
     * Taken from LayoutScaler.getInstance() when the class is initialised; syncLostGroup logs
     * events through it and getFullUrl reads its baseUrl.
     */
    public static LayoutScaler configManager = LayoutScaler.getInstance();

    public static boolean isBusy = false;
    public static boolean isOnline = true;
    public static boolean isDebugMode = false;
    public static boolean isMaintenanceMode = false;
    /**
     * Starts true and is rewritten from isAppOnTop by the lifecycle callbacks registered in
     * onCreate, after each resume and each stop.
     */
    public static boolean isAppInForeground = true;
    public static boolean cacheEnabled = true;

    public static int cacheDelay = 1000;
    public static int pollInterval = 1000;
    public static int maxItems = 10;
    public static JSONObject jsonCache = new JSONObject();

    public static String bonusCode = "";
    public static boolean isLoading = false;
    public static int loginStep = 0;
    public static boolean isLoggedIn = false;

    /**
     * Cleared by onActivityDestroyed when a DashBoard activity is destroyed.
     */
    public static boolean dashboardVisible;

    /**
     * Groups digits in threes with no decimals, using the default locale's separator rather than
     * the US one. formatChipCount uses it for magnitudes under 100000, e.g. 99999 becomes 99,999.
     */
    public static NumberFormat wholeNumberFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
    /**
     * -1 is the value that resetLoginState restores; isGuestUser requires 0, so a guest check
     * fails until some caller stores 0 here.
     */
    public static int loginState = -1;
    public static CountDownTimer countDownTimer;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Loads the secondary dex files; it has to run before any class from those files is used,
        // so it comes right after the base context is attached.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        LayoutScaler.getInstance().analyticsLogger = AnalyticsLogger.getInstance(this);
        // Set in onCreate. Until then every accessor below sees null and returns its default.
        preferences = getSharedPreferences("MindiPreference", MODE_PRIVATE);
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Default options for every Universal Image Loader request: results are cached in memory
        // and on disk, decoded as RGB_565 (two bytes per pixel, no alpha) and scaled exactly to
        // the target view.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        optionsBuilder.cacheOnDisk(true);
        DisplayImageOptions displayOptions = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configBuilder.defaultDisplayImageOptions(displayOptions);
        // The loader's cache and thread limits. Images written to disk are capped at 240 by 160
        // pixels, and denyCacheImageMultipleSizesInMemory keeps only one decoded size of each
        // image in memory.
        configBuilder.memoryCache(new LruMemoryCache(2097152));
        configBuilder.threadPriority(3);
        configBuilder.diskCacheExtraOptions(240, 160, null);
        configBuilder.diskCacheSize(10485760);
        configBuilder.diskCacheFileCount(100);
        configBuilder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        configBuilder.threadPoolSize(2);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        ImageLoaderConfiguration config = configBuilder.build();
        Tracker.enableLogging();
        Tracker.getAutoInstance(this);
        // The loader has to be initialised before its caches can be cleared. Clearing them
        // straight after init means each process start discards images that earlier runs saved to
        // disk, so the disk cache only serves repeat loads within one run.
        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().getMemoryCache().clear();
        // Fixed to Locale.US, so formatNumber always groups with commas whatever the device
        // locale, e.g. 1234567 becomes 1,234,567.
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        try {
            // Registration has its own try, so a failure here still lets Utils.init and the
            // StrictMode policy below run.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    try {
                        // Only the destruction of a DashBoard cancels every notification this app
                        // has posted and clears dashboardVisible; other activities are ignored,
                        // and any exception is printed rather than thrown.
                        if (activity instanceof DashBoard) {
                            NotificationManager notificationManager = (NotificationManager) PreferenceManager.this.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                notificationManager.cancelAll();
                            }
                            PreferenceManager.dashboardVisible = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // new Handler() binds to the calling thread's looper, which is the main thread
                    // for lifecycle callbacks. The check runs two seconds after the resume, and
                    // the last check to run decides the flag, so a stop that happens soon after a
                    // resume is overwritten when this delayed check fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceManager.isAppInForeground = PreferenceManager.isAppOnTop(activity);
                        }
                    }, 2000L);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // A zero delay still defers the check until this callback has returned and the
                    // looper takes the next message, so isAppOnTop runs only after the stop has
                    // finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceManager.isAppInForeground = PreferenceManager.isAppOnTop(activity);
                        }
                    }, 0L);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {}

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

                @Override
                public void onActivityStarted(Activity activity) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.init(this);
        // A VmPolicy built with no options turns on no detections, and it replaces any VM policy
        // set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Returns "" when the key is missing or when onCreate has not yet opened the file; every
     * getter below uses the same null guard, each with its own default.
     */
    public static String getUserName() {
        if (preferences != null) {
            return preferences.getString("USER_NAME", "");
        } else {
            return "";
        }
    }

    public static void setUserName(String user_Name) {
        // Before onCreate the value is dropped without an error; every setter below behaves the
        // same way.
        if (preferences != null) preferences.edit().putString("USER_NAME", user_Name).commit();
    }

    public static String getUserMobile() {
        if (preferences != null) {
            return preferences.getString("USER_MOBILE", "");
        } else {
            return "";
        }
    }

    public static void setUserMobile(String user_Mobile) {
        if (preferences != null)
            preferences.edit().putString("USER_MOBILE", user_Mobile).commit();
    }

    public static String getUserPicture() {
        if (preferences != null) {
            return preferences.getString("USER_PICTURE", "");
        } else {
            return "";
        }
    }

    public static void setUserPicture(String user_Picture) {
        if (preferences != null)
            preferences.edit().putString("USER_PICTURE", user_Picture).commit();
    }

    public static void setUserUniqueId(String user_ID) {
        if (preferences != null)
            preferences.edit().putString("USER_UNIQUE_ID", user_ID).commit();
    }

    public static void setIsNumber(String isNumber) {
        if (preferences != null) preferences.edit().putString("IS_NUMBER", isNumber).commit();
    }

    public static String getLoginType() {
        if (preferences != null) {
            return preferences.getString("LOGIN_TYPE", "");
        } else {
            return "";
        }
    }

    public static void setLoginType(String login_Type) {
        if (preferences != null)
            preferences.edit().putString("LOGIN_TYPE", login_Type).commit();
    }

    public static void resetLoginState() {
        loginState = -1;
    }

    /**
     * True only when all three conditions hold: loginState is 0, the stored login type is exactly
     * "guest" (matched case-sensitively) and loginStep is 1. With loginState still at its initial
     * -1, the result is false.
     */
    public static boolean isGuestUser() {
        return loginState == 0 && getLoginType().equals("guest") && loginStep == 1;
    }

    public static String getId() {
        if (preferences != null) {
            return preferences.getString("ID", "");
        } else {
            return "";
        }
    }

    public static void setId(String id) {
        if (preferences != null) preferences.edit().putString("ID", id).commit();
    }

    public static long getChips() {
        if (preferences != null) {
            // The default 0 covers a missing key, but getLong throws ClassCastException if CHIPS
            // was stored under a different type.
            return preferences.getLong("CHIPS", 0);
        } else {
            return 0;
        }
    }

    public static void setChips(long chips) {
        if (preferences != null) preferences.edit().putLong("CHIPS", chips).commit();
    }

    /*Gcm Id*/

    public static String getGcmId() {
        if (preferences != null) {
            return preferences.getString("GCM_ID", "");
        } else {
            return "";
        }
    }

    public static void setCoins(long coins) {
        if (preferences != null) preferences.edit().putLong("COINS", coins).commit();
    }

    public static void setFbLoginBonus(int fb_login_bonus) {
        if (preferences != null)
            preferences.edit().putInt("FB_LOGIN_BONUS", fb_login_bonus).commit();
    }

    public static int getLostGroup() {
        if (preferences != null) {
            return preferences.getInt("LOST_GROUP", 0);
        } else {
            return 0;
        }
    }

    /** Records the stored loss group (LOST_GROUP, from the table's join message) as an analytics event. */
    public static void syncLostGroup() {
        Bundle params = new Bundle();
        // getLostGroup gives 0 when the key is unset or preferences is still null, so 0 is logged
        // in those cases.
        params.putInt("lost_group", getLostGroup());
        configManager.logEvent("LostGroup", params);
    }

    /** The kind of game being played: 3 for a game played offline (mode "OFFLINE"), else 1. */
    public static int getGameType() {
        // Putting the constant first keeps a null bonusCode from throwing; the literal is the same
        // one that getOfflineStatus returns.
        return "OFFLINE".equals(bonusCode) ? 3 : 1;
    }

    public static boolean isPushNotificationEnabled() {
        if (preferences != null) {
            // Push notifications count as on when nothing has been stored.
            return preferences.getBoolean("PUSH_NOTI", true);
        } else {
            return true;
        }
    }

    public static String getAndroidId() {
        if (preferences != null) {
            // The value is stored exactly as given and converted to upper case, using the default
            // locale, on every read.
            return preferences.getString("ANDROID_ID", "").toUpperCase();
        } else {
            return "".toUpperCase();
        }
    }

    public static boolean isChallengeEnabled() {
        if (preferences != null) {
            // This getter and setChallengeEnabled both use the key spelled CHALLANGE; a different
            // spelling would read a separate entry. The default is true.
            return preferences.getBoolean("CHALLANGE", true);
        } else {
            return true;
        }
    }

    public static boolean isSoundEnabled() {
        if (preferences != null) {
            return preferences.getBoolean("SOUND", true);
        } else {
            return true;
        }
    }

    public static boolean isVibrateEnabled() {
        if (preferences != null) {
            // Vibration defaults to off, unlike sound and challenges, which default to on.
            return preferences.getBoolean("VIBRATE", false);
        } else {
            return false;
        }
    }

    public static void setChallengeEnabled(boolean enabled) {
        if (preferences != null) preferences.edit().putBoolean("CHALLANGE", enabled).commit();
    }

    public static void setSoundEnabled(boolean enabled) {
        if (preferences != null) preferences.edit().putBoolean("SOUND", enabled).commit();
    }

    public static void setVibrateEnabled(boolean enabled) {
        if (preferences != null) preferences.edit().putBoolean("VIBRATE", enabled).commit();
    }

    public static void setAndroidId(String android_id) {
        if (preferences != null) preferences.edit().putString("ANDROID_ID", android_id).commit();
    }

    public static void setLoading(boolean loading) {
        isLoading = loading;
    }

    /** Set while the maintenance screen counts down; cleared when it ends. */
    public static void setMaintenance(boolean maintenance) {
        isMaintenanceMode = maintenance;
    }

    public static String getStoredDeviceId() {
        if (preferences != null) {
            return preferences.getString("DEVICE_ID", "");
        } else {
            return "";
        }
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static void clearPendingRedirect(String id) {
        pendingRedirect = null;
    }

    public static String getDefaultGameType() {
        return "solo";
    }

    public static int getDefaultPlayerCount() {
        return 1;
    }

    public static int getMaxPlayers() {
        return 600;
    }

    public static int getLevel() {
        if (preferences != null) {
            return preferences.getInt("LEVEL", 0);
        } else {
            return 0;
        }
    }

    public static int getLevelProgress() {
        if (preferences != null) {
            return preferences.getInt("LEVEL_PROGRESS", 0);
        } else {
            return 0;
        }
    }

    public static void setBonusCode(String code) {
        bonusCode = code;
    }

    public static String getBonusCode() {
        return bonusCode;
    }

    public static void setMaxItems(int maxItems) {
        PreferenceManager.maxItems = maxItems;
    }

    /**
     * Returns 0 when nothing has been stored, so a fresh install reads 0 until setFirstTime stores
     * another value.
     */
    public static int getFirstTime() {
        if (preferences != null) {
            return preferences.getInt("FIRST_TIME", 0);
        } else {
            return 0;
        }
    }

    public static void setFirstTime(int isFirstTime) {
        if (preferences != null) preferences.edit().putInt("FIRST_TIME", isFirstTime).commit();
    }

    public static void setPushNotification(boolean isOn) {
        if (preferences != null) preferences.edit().putBoolean("PUSH_NOTI", isOn).commit();
    }

    public static String getReferenceCode() {
        if (preferences != null) {
            return preferences.getString("REFERENCE_CODE", "");
        } else {
            return "";
        }
    }

    public static void setReferenceCode(String referenceCode) {
        if (preferences != null)
            preferences.edit().putString("REFERENCE_CODE", referenceCode).commit();
    }

    public static String getReferenceLink() {
        if (preferences != null) {
            return preferences.getString("REFERENCE_LINK", "");
        } else {
            return "";
        }
    }

    public static void setReferenceLink(String referenceLink) {
        if (preferences != null)
            preferences.edit().putString("REFERENCE_LINK", referenceLink).commit();
    }

    public static void setLevel(int level) {
        if (preferences != null) preferences.edit().putInt("LEVEL", level).commit();
    }

    public static void setLevelName(String levelName) {
        if (preferences != null) preferences.edit().putString("LEVEL_NAME", levelName).commit();
    }

    public static void setLevelProgress(int progress) {
        if (preferences != null)
            preferences.edit().putInt("LEVEL_PROGRESS", progress).commit();
    }

    public static void dismissDialogSafely(Dialog dialog) {
        try {
            // Unwraps one ContextWrapper layer to reach the owning Activity, and skips the dismiss
            // when that Activity is finishing or destroyed. A base context that is not an Activity
            // leads to a plain dismiss if the dialog is showing. A failed cast, a null dialog and
            // errors from dismiss are all caught and printed, so no Exception leaves this method.
            Context activityContext = ((ContextWrapper) dialog.getContext())
                    .getBaseContext();
            if (activityContext instanceof Activity) {
                if (!((Activity) activityContext).isFinishing() && !((Activity) activityContext).isDestroyed()) {
                    if (dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown while its window cannot take focus, and the activity's system UI flags
     * are copied onto it. Only after that is FLAG_NOT_FOCUSABLE cleared, so the dialog gets input
     * (first, where the base context is no Activity and there is nothing to copy). Nothing happens when the activity is finishing or destroyed, or when the dialog is already
     * showing.
     */
    public static void showDialogSafely(Dialog dialog) {
        try {
            Context activityContext = ((ContextWrapper) dialog.getContext())
                    .getBaseContext();
            // Only one wrapper layer is removed, so a dialog whose context is wrapped twice goes
            // to the else branch even when an Activity sits deeper.
            if (activityContext instanceof Activity) {
                if (!((Activity) activityContext).isFinishing() && !((Activity) activityContext).isDestroyed()) {
                    if (!dialog.isShowing()) {
                        try {
                            // requireNonNull makes a dialog without a window throw here, before
                            // show(); the catch below prints the error and nothing is shown.
                            Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            dialog.show();
                            Log.e("PreferenceManager","dialog show::::");
                            dialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) activityContext).getWindow().getDecorView().getSystemUiVisibility());
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (!dialog.isShowing()) {
                    try {
                        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.show();
                        // With no Activity to copy the flags from, the cast below throws, so the
                        // dialog is made focusable first.
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.getWindow().getDecorView()
                                .setSystemUiVisibility(((Activity) activityContext).getWindow().getDecorView()
                                        .getSystemUiVisibility());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDemoMode() {
        return false;
    }

    public static boolean isProductionBuild() {
        return true;
    }

    public static String getServerUrl() {
        return "https://game.cardserver.example:3000";
    }

    public static String getOfflineStatus() {
        return "OFFLINE";
    }

    public static void setReservedValue(int val) {}
    public static void setReservedFlag(boolean flag) {}

    public static void loadImage(ImageView img, String url) {
        // Glide.with(img.getContext()) ties the request to that context's lifecycle when the
        // context is an Activity. DiskCacheStrategy.ALL caches both the source image and the
        // circle-cropped result.
        Glide.with(img.getContext()).load(url).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(img);
    }

    public static String formatNumber(String number) {
        try {
            // Long.valueOf accepts only an optional sign followed by digits, so "1234567" gives
            // "1,234,567", while "12.5", "1,000" or null reach the catch and are returned
            // unchanged.
            return numberFormat.format(Long.valueOf(number));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    // Relative paths are resolved against the configured base URL
    public static String getFullUrl(String path) {
        // A path that contains "http" anywhere counts as absolute. Any other path is appended to
        // configManager.baseUrl with no separator added, e.g. "img/a.png" gives baseUrl followed
        // directly by "img/a.png".
        if (path.contains("http")) {
            return path;
        }
        return configManager.baseUrl + path;
    }

    public static String shortenName(String src) {
        // Keeps the first word and the initial of the second word, e.g. "Ann Marie Lee" becomes
        // "Ann M."; a single word is returned as it is.
        String[] s = src.split("\\s+");
        String newStr = "";
        if (s.length > 0) {
            newStr = s[0];
            if (s.length >= 2) {
                newStr = s[0] + " " + s[1].charAt(0) + ".";
            }
        }
        return newStr;
    }

    public static String getFirstWord(String text) {
        // Splits on runs of whitespace and returns the first piece, e.g. "Ann Lee" gives "Ann".
        String[] words = text.split("\\s+");
        return words[0];
    }

    public static boolean isAppOnTop(Activity activity) {
        try {
            // Checks every running task returned and answers true if the top activity of any of
            // them belongs to this package. A missing ActivityManager or a SecurityException gives
            // false.
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> task = null;
            if (am != null) {
                task = am.getRunningTasks(Integer.MAX_VALUE);
            }
            if (task != null) {
                for (ActivityManager.RunningTaskInfo aTask : task) {
                    if (aTask.topActivity.getPackageName().equals(activity.getPackageName()))
                        return true;
                }
            }
        } catch (SecurityException error) {
            error.printStackTrace();
        }
        return false;
    }

    public static void loadImageWithVisibility(final ImageView img, String url, ProgressBar pbar) {
        // DiskCacheStrategy.NONE bypasses Glide's disk cache, so each call fetches the URL again.
        // The image is shown on success and set to INVISIBLE on failure, which keeps its space in
        // the layout.
        RequestBuilder request = Glide.with(img.getContext()).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
        request.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                img.setVisibility(View.VISIBLE);
                // Returning false from either callback lets Glide go on and deliver the resource,
                // or the failure, to the ImageView target as usual; the loaders below do the same.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
                img.setVisibility(View.INVISIBLE);
                return false;
            }
        });
        request.into(img);
    }

    public static void loadImageWithLoader(ImageView img, String url, final ProgressBar pbar) {
        // The bar is shown before the request starts and set to GONE on both success and failure;
        // a null bar is allowed at every step.
        if (pbar != null) pbar.setVisibility(View.VISIBLE);
        RequestBuilder request = Glide.with(img.getContext()).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        request.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (pbar != null) pbar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
                if (pbar != null) pbar.setVisibility(View.GONE);
                return false;
            }
        });
        request.into(img);
    }

    public static void loadCircleImageWithLoader(ImageView img, String url, final ProgressBar pbar) {
        String message = "loadCircleImageWithLoader →→ " + img + "  url →→ " + url + "  pbar →→ " + pbar;
        if (pbar != null) pbar.setVisibility(View.VISIBLE);
        // Follows the same flow as loadImageWithLoader, with a circle crop added.
        RequestBuilder request = Glide.with(img.getContext()).load(url).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        request.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (pbar != null) pbar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
                if (pbar != null) pbar.setVisibility(View.GONE);
                return false;
            }
        });
        request.into(img);
    }

    public static String formatChipCount(long number) {
        try {
            boolean isNegative = false;
            if (number < 0) {
                isNegative = true;
                // The sign is put back only on the abbreviated branches. The whole-number branch
                // returns without it.
                number = -number;
            }
            double num;
            String val;
            // Picks the largest unit the magnitude reaches: T from 10^12, B from 10^9, M from 10^6
            // and L from 100000. For example, 2500000 gives num 2.5 with unit " M". The B and M
            // strings carry their own leading space, so those units end up two spaces after the
            // number.
            if (number >= 1000000000000L) {
                num = number / 1000000000000D;
                val = "T";
            } else if (number >= 1000000000L) {
                num = number / 1000000000D;
                val = " B";
            } else if (number >= 1000000L) {
                num = number / 1000000D;
                val = " M";
            } else if (number >= 100000L) {
                num = number / 100000D;
                val = "L";
            } else {
                return wholeNumberFormat.format(number);
            }
            String result;
            // num is at least 1 and below 10^7 in every branch, so String.valueOf always gives a
            // plain decimal with a fraction part, and bits[1] holds the digits after the point.
            String[] bits = String.valueOf(num).split("\\.");
            if (bits.length > 1) {
                try {
                    // Keeps at most two decimals, truncated rather than rounded (1999000 gives
                    // "1.99  M"). A one-digit fraction that is 0 keeps only the whole part
                    // (1000000 gives "1  M"). A fraction starting with 00 is also dropped (1005000
                    // gives "1  M"). A zero second decimal keeps only the first (1205000 gives
                    // "1.2  M"), and 150000 gives "1.5 L".
                    int digits = 2;
                    if (bits[1].length() < 2) {
                        digits = bits[1].length();
                        if (bits[1].substring(0, 1).equals("0")) {
                            return (isNegative ? "-" : "") + bits[0] + " " + val;
                        }
                    } else if (bits[1].substring(0, 2).equals("00")) {
                        return (isNegative ? "-" : "") + bits[0] + " " + val;
                    } else if (!bits[1].substring(0, 1).equals("0") && bits[1].substring(1, 2).equals("0")) {
                        return (isNegative ? "-" : "") + bits[0] + "." + bits[1].substring(0, 1) + " " + val;
                    }
                    result = bits[0] + "." + bits[1].substring(0, digits) + " " + val;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback rounds to at most two places with DecimalFormat and then passes
                    // the result through Double, which always prints at least one decimal, e.g.
                    // "2.0".
                    result = Double.valueOf(new DecimalFormat("###.##").format(num)) + " " + val;
                }
            } else {
                result = Double.valueOf(new DecimalFormat("###.##").format(num)) + " " + val;
            }
            return isNegative ? "-" + result : result;
        } catch (Exception e) {
            e.printStackTrace();
            return number + "";
        }
    }

    public static String formatSignedChipCount(String val){
        // Long.valueOf is outside any try, so non-numeric text throws NumberFormatException to the
        // caller. The sign is restored for small values: "-500" gives "500" from formatChipCount
        // and becomes "-500", while "-150000" already gives "-1.5 L" and is left as it is.
        String amount = PreferenceManager.formatChipCount(Long.valueOf(val));
        if (val.contains("-")) {
            if (!amount.contains("-")) {
                amount = "-" + amount;
            }
        }
        return amount;
    }
}
