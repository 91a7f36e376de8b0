/*
 * Shows the lesson's dialog text in a scrollable view and plays the lesson audio with a play/pause
 * button and a read-only seek bar. The MediaPlayer belongs to each instance, unlike the static one
 * in the audio control fragment. It is prepared in onCreateView when DownloaderManager finds the
 * audio for LessonDetail.lessonsound. Play and pause go through PlayerControl, and rvPlayerStatus
 * is copied from getstt after each call. rvseekUpdation then reposts itself every 100 ms for as
 * long as the player is playing.
 */
package vn.lanvetra.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import vn.lanvetra.englishla.LessonDetail;
import vn.lanvetra.englishla.R;
import vn.lanvetra.util.DownloaderManager;
import vn.lanvetra.util.PlayerControl;

public class FragmentReview extends SherlockFragment {

	private ImageButton btrvplay;
	public MediaPlayer rvPlayer;
	private int rvPlayerStatus = 0;
	private TextView dialog;
	private SeekBar rvSeekBar;
	private PlayerControl rvplayerManager;
	private DownloaderManager downloaderManager;
	private Handler seekHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_review, container,
				false);

		dialog = rootView.findViewById(R.id.txt_dialog);
		dialog.setText(LessonDetail.lessondialog);
		dialog.setMovementMethod(new ScrollingMovementMethod());
		rvSeekBar = rootView.findViewById(R.id.rvseektime);
		btrvplay = rootView.findViewById(R.id.rvimgplayaudio);

		rvplayerManager = new PlayerControl();
		downloaderManager = new DownloaderManager(getActivity(),
				LessonDetail.lessonsound);

		// A view rebuilt for the same instance still holds the previous player. That player has
		// its pending updates cancelled and is released before a new one is prepared.
		if (downloaderManager.audioExisted()) {
			if (rvPlayer != null) {
				seekHandler.removeCallbacks(rvrun);
				rvPlayer.release();
			}
			rvPlayer = rvplayerManager.preparePlayer();
			rvPlayerStatus = rvplayerManager.getstt();
		}

		// Consuming every touch keeps the bar from being dragged, so it only reports progress.
		rvSeekBar.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		btrvplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (downloaderManager.audioExisted()) {
					// Status 2 pauses. Status 1 or 3 starts playback, sets the bar's maximum to
					// the duration and starts the update loop.
					switch (rvPlayerStatus) {

					case 1:
						rvplayerManager.startPlayer(rvPlayer, btrvplay);
						rvPlayerStatus = rvplayerManager.getstt();
						rvSeekBar.setMax(rvPlayer.getDuration());
						rvseekUpdation();
						break;
					case 2:
						rvplayerManager.pausePlayer(rvPlayer, btrvplay);
						rvPlayerStatus = rvplayerManager.getstt();
						break;
					case 3:
						rvplayerManager.startPlayer(rvPlayer, btrvplay);
						rvPlayerStatus = rvplayerManager.getstt();
						rvSeekBar.setMax(rvPlayer.getDuration());
						rvseekUpdation();
						break;
					}
				}
			}
		});
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving state runs the hide path below, so a visible fragment pauses and rewinds its
		// audio.
		setUserVisibleHint(false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisible() && !isVisibleToUser) {
			if (rvPlayer != null && rvPlayerStatus != 1) {
				rvplayerManager.pausePlayer(rvPlayer, btrvplay);
				rvPlayerStatus = rvplayerManager.getstt();
				rvPlayer.seekTo(0);
			}
		}
	}

	/**
	 * Reads rvPlayer with no null check, so it must only run after a player has been prepared.
	 * Once playback stops on its own, the player is paused through PlayerControl and no further
	 * update is posted.
	 */
	public void rvseekUpdation() {
		rvSeekBar.setProgress(rvPlayer.getCurrentPosition());
		if (!rvPlayer.isPlaying()) {
			rvplayerManager.pausePlayer(rvPlayer, btrvplay);
			rvPlayerStatus = rvplayerManager.getstt();
		} else
			seekHandler.postDelayed(rvrun, 100);
	}

	Runnable rvrun = new Runnable() {
		@Override
		public void run() {
			rvseekUpdation();
		}
	};

	@Override
	public void onDestroy() {
		// Updates are removed before the player is released, so rvrun never reaches it afterwards.
		seekHandler.removeCallbacks(rvrun);
		if (rvPlayer != null) {
			rvPlayer.stop();
			rvPlayer.release();
			// The status is reset to 1 together with the release.
			rvPlayerStatus = 1;
		}
		super.onDestroy();
	}
}
