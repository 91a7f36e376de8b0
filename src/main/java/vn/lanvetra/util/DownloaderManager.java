/*
 * Locates a lesson's sound in the englishla folder of external storage and, when it is absent,
 * fetches it over HTTP in an AsyncTask. The static audioFile gives every caller the same path, and
 * download writes to exactly that file.
 */
package vn.lanvetra.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.lanvetra.englishla.R;

/**
 * Finds a lesson's sound in the app's audio folder and downloads it there from the lesson audio
 * server named by the audio_server setting.
 */
public class DownloaderManager {
	private Context context;
	private String sound;

	public DownloaderManager(Context context, String sound) {
		this.context = context;
		this.sound = sound;
	}

	/**
	 * The audio folder needs no Context, so PlayerControl finds the same file.
	 */
	public static File audioFile(String sound) {
		return new File(Environment.getExternalStorageDirectory(),
				"englishla/" + sound);
	}

	public boolean audioExisted() {
		return audioFile(sound).isFile();
	}

	/**
	 * Downloads in the background, showing progress in percent on the dialog, then runs done on
	 * the main thread. A failed download leaves no file and says so.
	 */
	public void download(final ProgressDialog dialog, final Runnable done) {
		new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(String... url) {
				File file = audioFile(sound);
				try {
					// Creates the englishla folder on first use, since FileOutputStream fails when
					// the parent folder is missing.
					file.getParentFile().mkdirs();
					HttpURLConnection connection = (HttpURLConnection) new URL(
							url[0] + sound).openConnection();
					int length = connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int count, total = 0;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						total += count;
						if (length > 0)
							publishProgress(total * 100 / length);
					}
					out.close();
					in.close();
					return true;
				} catch (Exception e) {
					// Any failure, including one after a partial write, removes the file so
					// audioExisted stays false and the next open tries again.
					file.delete();
					return false;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				dialog.setProgress(progress[0]);
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				if (!ok)
					Toast.makeText(context, "Download failed: " + sound,
							Toast.LENGTH_SHORT).show();
				done.run();
			}
		}.execute(context.getString(R.string.audio_server));
	}
}
