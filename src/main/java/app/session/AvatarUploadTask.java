/*
 * Uploads a JPEG file as a multipart POST to the session server's /upload path while a horizontal
 * progress dialog is shown. onPreExecute builds an HTTP client with 10-second connect and read
 * timeouts and shows the dialog on the UI thread. doInBackground sends a MultipartUploadBody whose
 * UploadProgressListener turns bytes written into a percentage, which reaches onProgressUpdate
 * through publishUpdate. The server reply goes out as message 1070 to each screen handler that is
 * not null, and onPostExecute dismisses the dialog.
 */
package app.session;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.beldavia.cbs.AvatarScreen;
import com.beldavia.cbs.ProfileScreen;
import com.utils.PreferenceManager;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class AvatarUploadTask extends AsyncTask<Void, Integer, Void> {
	/**
	 * Must be an Activity, because onPreExecute casts it to read the activity window's system UI
	 * visibility.
	 */
	public Context context;
	//Progress dialog for uploading image
	public ProgressDialog progressDialog;
	public String filePath;
	//Object of HttpClient for making http request
	public HttpClient httpClient;
	/**
	 * Full size of the request body; UploadProgressListener divides by it, so it is set before
	 * execute starts writing the body.
	 */
	public long totalLength;

	public AvatarUploadTask(final Context context, final String filePath) {
		this.context = context;
		this.filePath = filePath;
	}

	//Overidded method onPreExecute
	@Override
	public void onPreExecute() {
		//Initializing http client
		BasicHttpParams httpParameters = new BasicHttpParams();
	    // Both timeouts are in milliseconds.
	    int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	     
        httpClient = new DefaultHttpClient(httpParameters);

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Uploading Picture...");
		progressDialog.setCancelable(false);

		// The dialog is shown while not focusable, given the activity's system UI visibility, and
		// made focusable only afterwards, so its window takes the activity's bar settings before
		// it gains focus.
		Window window = progressDialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		progressDialog.show();
		progressDialog.getWindow().getDecorView().setSystemUiVisibility(((Activity)context).getWindow().getDecorView().getSystemUiVisibility());
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	//Overidded method doInBackground
	@Override
	public Void doInBackground(Void ... data) {


		try {
			File file = new File(filePath);
			//Initialize httppost object
			HttpPost httpPost = new HttpPost(SessionHelper.serverUrl + "/upload");

			//Creating object of MultipartEntity for settings multipart request
			MultipartEntity multipartEntity = new MultipartUploadBody(new UploadProgressListener(AvatarUploadTask.this));
			// Adding file data to http body
			multipartEntity.addPart("photos", new FileBody(file, "image/jpeg"));
			// Adding string data to http body
			multipartEntity.addPart("id", new StringBody(PreferenceManager.getId()));

			totalLength = multipartEntity.getContentLength();

			//Setting up the entity of http post body
			httpPost.setEntity(multipartEntity);
			//Make http post
			HttpResponse response = httpClient.execute(httpPost);
			//Saving response data to String
			String result = EntityUtils.toString(response.getEntity());
			Message message;
			// Each handler gets its own Message, because one Message instance cannot be queued
			// twice.
			if(ProfileScreen.messageHandler != null){
				message =new Message();
				message.what = 1070;
				message.obj = result;
				ProfileScreen.messageHandler.sendMessage(message);
			}
			if(AvatarScreen.messageHandler != null){
				message = new Message();
				message.what = 1070;
				message.obj = result;
				AvatarScreen.messageHandler.sendMessage(message);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Gives UploadProgressListener, which is not an AsyncTask subclass, a way to call the
	 * protected publishProgress on a task.
	 */
	public static void publishUpdate(AvatarUploadTask task, Integer[] unit) {
		task.publishProgress(unit);
	}

	//Overidded method onProgressUpdate for updating progress bar
	@Override
	public void onProgressUpdate(Integer ... progress) {
		// progress[0] is a percentage, which matches the dialog's default maximum of 100.
		progressDialog.setProgress(progress[0]);
	}

	//Overidded method onPostExecute, called after finished background process
	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();
	}

}
