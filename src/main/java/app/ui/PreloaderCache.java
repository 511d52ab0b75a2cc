/*
 * Decodes the preloader animation frames and a background image from drawable resources at reduced
 * sizes, scaled from LayoutScaler's design height capped at 1280. decodeScaledBitmap first reads
 * only the image bounds and then picks a whole-number sample size, so no image is decoded at full
 * size. loadPreloaders decodes frames named preloader1 onward: all 31 while the app's process is
 * in the foreground, otherwise only the first. After an out-of-memory error it falls back to a
 * single frame. getBackgroundBitmap keeps the background in a static field and decodes it again
 * only when that field is null or recycled.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldavia.cbs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreloaderCache {

    /**
     * loaded background image
     */
    public static Bitmap backgroundBitmap;

    // Singleton instance holder
    public static PreloaderCache instance;

    /**
     * Returns current instance of PreloaderCache
     */
    public static PreloaderCache getInstance(final Context context) {
        if (PreloaderCache.instance == null)
            if (PreloaderCache.instance == null)
                PreloaderCache.instance = new PreloaderCache();

        return PreloaderCache.instance;
    }
    /**
     * Number of frames loadPreloaders decodes; each call resets it to 31 or 1.
     */
    public static int preloaderCount = 31;

    /**
     * This function takes the scaled size drawable resource instead of calling BitmapFactory.decodeResource which
     * decodes entire file in memory and as we have big data to display we need to use small bitmap image to load it.
     */
    public final Bitmap decodeScaledBitmap(Resources res, int resId, int reqWidth, int reqHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this bounds-only pass decodeResource allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res,resId, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // The ratio is taken on the shorter side. For example, a 1080x1136 image with a 270x284
        // request is not wider than tall, so sampleSize = round(1080 / 270) = 4.
        if (height > reqHeight || width>reqWidth){
            if (width>height){
                sampleSize = Math.round((float) height/ (float) reqHeight);
            }else {
                sampleSize = Math.round((float)width/(float)reqWidth);
            }
        }
        // BitmapFactory treats a sample size below 1 as 1.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public Bitmap[] loadPreloaders(final Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean foreground = false;
        // getRunningAppProcesses can return null, so the frame count then falls back to 1.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();

        if (runningAppProcesses != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                // Counts as foreground only when a process with foreground importance has exactly
                // this package's name.
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningAppProcessInfo.processName.equals(packageName)){
                    foreground = true;
                    break;
                }
            }
        }

        if (foreground){
            preloaderCount = 31;
        }else {
            preloaderCount = 1;
        }

        int drawableResourceId;
        Bitmap preloaders[] = new Bitmap[preloaderCount];
        try {
            ArrayList<HashMap<String, String>> tableRows = new ArrayList<>();

            ArrayList<HashMap<String, String>> historyRows = new ArrayList<>();
            int currentHeight = LayoutScaler.getInstance().designHeight;
            int preloaderWidth = 270;
            // At design height 960 the frame is 960*270/1280 = 202 wide and 202*284/270 = 212
            // high; above 1280 it stays at 270x284.
            if (currentHeight >1280){
                preloaderWidth = 270;
            }else {
                preloaderWidth = (currentHeight*270)/1280;
            }

            int preloaderHeight = (preloaderWidth*284)/270;
            boolean caught = false;
            for (int pre = 0; pre < preloaders.length; pre++) {
                // A new array holds only nulls, so every slot is decoded on this call.
                if (preloaders [pre]==null||preloaders[pre].isRecycled()){
                    try {
                        drawableResourceId =
                                context.getResources().getIdentifier("preloader" + String.valueOf(pre + 1), "drawable", context.getPackageName());

                        preloaders[pre] = decodeScaledBitmap(context.getResources(), drawableResourceId, preloaderWidth, preloaderHeight);

                        int byteSize = preloaders [pre].getAllocationByteCount();

                    } catch (OutOfMemoryError e) {
                        // Out of memory: drop everything and keep a single preloader image
                        for (int rec = 0; rec < preloaders.length; rec++){
                            try {
                                if (preloaders [rec]!=null&&!preloaders[rec].isRecycled()){
                                    preloaders[rec].recycle();
                                }
                            }catch (Exception |Error  s){}
                        }
                        preloaders = new Bitmap[1];
                        drawableResourceId =
                                context.getResources().getIdentifier("preloader" + String.valueOf(1), "drawable", context.getPackageName());

                        preloaders[0]  = decodeScaledBitmap(context.getResources(), drawableResourceId, preloaderWidth, preloaderHeight);
                        caught = true;
                        continue;
                    } catch (Throwable e) {
                        if (caught){
                            for (int rec = 0; rec < preloaders.length; rec++){
                                try {
                                    if (preloaders [rec]!=null&&!preloaders[rec].isRecycled()){
                                        preloaders[rec].recycle();
                                    }
                                }catch (Exception|Error s){}
                            }
                            preloaders = new Bitmap[1];
                            drawableResourceId =
                                    context.getResources().getIdentifier("preloader" + String.valueOf(1), "drawable", context.getPackageName());

                            preloaders[0]  = decodeScaledBitmap(context.getResources(), drawableResourceId, preloaderWidth, preloaderHeight);
                        }
                        throw e;
                    }
                    if (caught){
                        for (int rec = 0; rec < preloaders.length; rec++){
                            try {
                                if (preloaders [rec]!=null&&!preloaders[rec].isRecycled()){
                                    preloaders[rec].recycle();
                                }
                            }catch (Exception|Error s){}
                        }
                        preloaders = new Bitmap[1];
                        drawableResourceId =
                                context.getResources().getIdentifier("preloader" + String.valueOf(1), "drawable", context.getPackageName());

                        preloaders[0]  = decodeScaledBitmap(context.getResources(), drawableResourceId, preloaderWidth, preloaderHeight);
                    }
                }
            }

            return preloaders;
        } catch(Exception e){}

        // The returned array may hold null slots when an exception stopped the loop early.
        return preloaders;
    }

    public Bitmap getBackgroundBitmap(final Context context) {

        Context appContext = context.getApplicationContext();
        // The cache is static, so every PreloaderCache shares one background, and it is decoded
        // with the application context's resources.
        if((backgroundBitmap == null || backgroundBitmap.isRecycled())){
            Resources res = appContext.getResources();
            int width = 0;
            int height = 0;
            // Integer division happens before the multiply. At a capped height of 1280 the request
            // is 832 wide and 1280*720/1280/10*6.5 = 468 high. At 1000 it is 650 wide and 56*6.5 =
            // 364 high.
            double targetLength = getCappedHeight()/10;
            double intLength = 6.5F;
            width = (int) (targetLength * intLength);
            ArrayList<HashMap<String, String>> tableRows = new ArrayList<>();

            ArrayList<HashMap<String, String>> historyRows = new ArrayList<>();
            int designWidth = LayoutScaler.getInstance().designWidth;
            height = (int) (getCappedHeight() * 720 / 1280 / 10 * 6.5F);
            backgroundBitmap = decodeScaledBitmap(res, R.drawable.bg, width, height);
        }
        return backgroundBitmap;
    }

    /**
     * Returns LayoutScaler's design height, limited to at most 1280.
     */
    public final int getCappedHeight(){
        ArrayList<HashMap<String, String>> tableRows = new ArrayList<>();

        ArrayList<HashMap<String, String>> historyRows = new ArrayList<>();
        int cappedHeight = LayoutScaler.getInstance().designHeight;
        if (cappedHeight >  1280){
            cappedHeight =  1280;
        }
        return cappedHeight;
    }

}
