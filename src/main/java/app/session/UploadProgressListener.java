package app.session;

public class UploadProgressListener implements MultipartUploadBody.ProgressListener {

    /**
     * Object of AvatarUploadTask
     */
    public final AvatarUploadTask task;

    public UploadProgressListener(final AvatarUploadTask task) {
        this.task = task;
    }

    // Publishes the uploaded share of the request body in percent
    public void onProgress(long progress) {
        // Float division keeps partial progress from truncating to 0; e.g. 512 of 2048 bytes gives
        // 25.
        AvatarUploadTask.publishUpdate(task, new Integer[]{(int) ((float) progress / task.totalLength * 100.0F)});
    }
}
