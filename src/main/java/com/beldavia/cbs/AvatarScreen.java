package com.beldavia.cbs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.core.BaseActivity;
import app.session.Analytics;
import app.session.AvatarUploadTask;
import app.session.SessionHelper;
import app.ui.LoaderDialog;
import app.ui.SoundPlayer;
import app.ui.LayoutScaler;

import c.j.a.adapters.AvatarAdapter;

import com.beldavia.cbs.models.Avatar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The avatar picker, opened from the user's own profile: a grid led by a camera cell and a
 * gallery cell, then the server's avatars. "Save" keeps the selected avatar as the user's picture;
 * a picture from the camera (request 2, written to photoFile) or the gallery (request 1) is
 * uploaded by AvatarUploadTask. Its messageHandler takes 2032 (the avatars) and 1070 (the picture
 * changed: the server's reply to the choice, or the upload's).
 */
public class AvatarScreen extends BaseActivity implements AvatarAdapter.CameraListener, AvatarAdapter.GalleryListener,
        View.OnClickListener {

    public static Handler messageHandler;
    public LayoutScaler appData = LayoutScaler.getInstance();
    public LoaderDialog loader;
    /** Where the camera writes the picture it takes. */
    public File photoFile;
    public ArrayList<Avatar> avatars = new ArrayList<>();
    public AvatarAdapter adapter;
    public RecyclerView avatarList;
    public ImageView currentAvatar;
    public ProgressBar currentAvatarLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_screen);
        photoFile = new File(getCacheDir(), "avatar_photo.jpg");
        photoFile.delete();
        avatarList = findViewById(R.id.avatar_list);
        avatarList.setLayoutManager(new GridLayoutManager(this, 5));
        currentAvatar = findViewById(R.id.current_avatar);
        currentAvatarLoader = findViewById(R.id.current_avatar_loader);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        showPicture(PreferenceManager.getUserPicture());

        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return onMessage(msg);
            }
        });
        loader = new LoaderDialog(this, null);
        loader.show();
        Analytics.getAvatars();
    }

    public boolean onMessage(Message msg) {
        try {
            switch (msg.what) {
                case 2032:
                    loader.hide();
                    JSONObject reply = new JSONObject((String) msg.obj);
                    avatars = new Gson().fromJson(reply.getJSONArray("data").toString(),
                            new TypeToken<ArrayList<Avatar>>() {
                            }.getType());
                    showAvatars();
                    return true;
                case 1070:
                    loader.hide();
                    JSONObject result = new JSONObject((String) msg.obj);
                    if (result.optBoolean("err") || result.optJSONObject("data") == null) {
                        Toast.makeText(this, result.optString("msg"), Toast.LENGTH_LONG).show();
                        return true;
                    }
                    String url = result.getJSONObject("data").getString("url");
                    PreferenceManager.setUserPicture(url);
                    showPicture(url);
                    showAvatars();
                    // A reply of the server (not of the upload, which tells the profile itself)
                    // goes on to the profile screen behind.
                    if (result.has("en") && ProfileScreen.messageHandler != null) {
                        Message message = new Message();
                        message.what = 1070;
                        message.obj = msg.obj;
                        ProfileScreen.messageHandler.sendMessage(message);
                    }
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The grid anew, the avatar matching the stored picture selected. */
    public void showAvatars() {
        adapter = new AvatarAdapter(this, avatars, this, this);
        avatarList.setAdapter(adapter);
    }

    public void showPicture(String picture) {
        if (picture != null && !picture.isEmpty()) {
            currentAvatar.setTag(picture);
            PreferenceManager.loadCircleImageWithLoader(currentAvatar, PreferenceManager.getFullUrl(picture), currentAvatarLoader);
        }
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.getInstance(this).playClickSound();
        if (view.getId() == R.id.btn_close) {
            finish();
        } else if (view.getId() == R.id.btn_save && adapter != null) {
            for (int i = 0; i < adapter.selected.length; i++) {
                if (adapter.selected[i]) {
                    loader.show();
                    Analytics.setAvatar(avatars.get(i).getAvatarImage());
                    return;
                }
            }
            Toast.makeText(this, R.string.choose_avatar, Toast.LENGTH_SHORT).show();
        }
    }

    /** A picture from the gallery (1) or the camera (2) is uploaded as the user's picture. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            File picture = null;
            if (requestCode == 2) {
                // The camera wrote photoFile, or handed back only a thumbnail.
                Bitmap thumbnail = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
                if (thumbnail != null && photoFile.length() == 0) {
                    try (OutputStream out = new FileOutputStream(photoFile)) {
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                picture = photoFile;
            } else if (requestCode == 1 && data != null && data.getData() != null) {
                picture = copyToCache(data.getData());
            }
            if (picture != null && picture.length() > 0) {
                new AvatarUploadTask(this, picture.getAbsolutePath()).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The picked picture's bytes, copied to a file the upload can read. */
    public File copyToCache(Uri uri) throws Exception {
        File file = new File(getCacheDir(), "avatar_gallery.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    @Override
    public void onResume() {
        super.onResume();
        appData.handler = messageHandler;
        SessionHelper.setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.hide();
        messageHandler = null;
    }
}
