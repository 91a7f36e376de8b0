/*
 * Plays a lesson's audio with a play/pause button, a read-only seek bar and a repeat toggle.
 * onCreateView builds a DownloaderManager for LessonDetail.lessonsound. If the audio file exists,
 * it replaces the static MediaPlayer with one from PlayerControl.preparePlayer. Each play and
 * pause goes through PlayerControl, and mPlayerStatus is copied from getstt after each call. While
 * the sound plays, seekUpdation reposts itself every 50 ms to move the bar and to end or restart
 * playback; setUserVisibleHint and onDestroy stop the sound, and onDestroy also cancels that loop.
 */
package vn.lanvetra.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.actionbarsherlock.app.SherlockFragment;

import vn.lanvetra.englishla.LessonDetail;
import vn.lanvetra.englishla.R;
import vn.lanvetra.util.DownloaderManager;
import vn.lanvetra.util.PlayerControl;

public class FragmentAudioControl extends SherlockFragment {

	private DownloaderManager downloaderManager;
	private PlayerControl playerManager;

	private SeekBar seekBar;
	private ImageButton btplay, btn_repeat_audio;
	private Handler seekHandler = new Handler();
	public static final int progress_bar_type = 0;
	/**
	 * Static fields, so they are shared by every instance and outlive the fragment. onDestroy
	 * releases the player and sets the status back to 1.
	 */
	public static MediaPlayer mPlayer = null;
	public static int mPlayerStatus = 0;
	private boolean isRepeat = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_audiocontrol,
				container, false);
	
		playerManager = new PlayerControl();
		seekBar = rootView.findViewById(R.id.seektime);
		btplay = rootView.findViewById(R.id.imgplayaudio);
		btn_repeat_audio = rootView
				.findViewById(R.id.btn_repeat_audio);

		downloaderManager = new DownloaderManager(getActivity(),
				LessonDetail.lessonsound);

		// Any earlier player has its pending seek update removed and is released before the new
		// one replaces it, so the old runnable never touches a released player.
		if (downloaderManager.audioExisted()) {
			if (mPlayer != null) {
				seekHandler.removeCallbacks(run);
				mPlayer.release();
			}
			mPlayer = playerManager.preparePlayer();
			mPlayerStatus = playerManager.getstt();
		}

		// the seek bar only shows progress; consume touches so the user cannot drag it
		seekBar.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		btn_repeat_audio.setOnClickListener(onclick);
		btplay.setOnClickListener(onclick);
		return rootView;
	}

	/**
	 * One listener serves both buttons and dispatches on the view id. The repeat button only flips
	 * isRepeat and its icon, and seekUpdation reads isRepeat when playback ends.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgplayaudio:
				playAudio();
				break;
			case R.id.btn_repeat_audio:
				isRepeat = !isRepeat;
				if (isRepeat)
					btn_repeat_audio
							.setImageResource(R.drawable.ic_action_repeat_hover);
				else
					btn_repeat_audio
							.setImageResource(R.drawable.ic_action_repeat);
				break;
			default:
				
				break;
			}
		}
	};
	
	private void playAudio() {
		if (downloaderManager.audioExisted()) {
			// Status 2 pauses. Status 1 or 3 starts playback, sets the bar's maximum to the
			// duration in milliseconds so progress maps directly to position, and begins the
			// update loop.
			switch (mPlayerStatus) {

			case 1:
				playerManager.startPlayer(mPlayer, btplay);
				mPlayerStatus = playerManager.getstt();
				seekBar.setMax(mPlayer.getDuration());
				seekUpdation();
				break;
			case 2:
				playerManager.pausePlayer(mPlayer, btplay);
				mPlayerStatus = playerManager.getstt();
				break;
			case 3:
				playerManager.startPlayer(mPlayer, btplay);
				mPlayerStatus = playerManager.getstt();
				seekBar.setMax(mPlayer.getDuration());
				seekUpdation();
				break;
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs when a visible fragment is being hidden; the player is paused and rewound unless
		// its status is 1.
		if (isVisible() && !isVisibleToUser) {
			if (mPlayer != null && mPlayerStatus != 1) {
				playerManager.pausePlayer(mPlayer, btplay);
				mPlayerStatus = playerManager.getstt();
				mPlayer.seekTo(0);
			}
		}
	}

	private void seekUpdation() {
		// The loop stops once the status is 3. When the player has stopped on its own, it is
		// paused and the loop ends. If repeat is on, playback instead restarts from 0 and the loop
		// continues.
		if (mPlayer != null && mPlayerStatus != 3) {
			seekBar.setProgress(mPlayer.getCurrentPosition());
			if (!mPlayer.isPlaying()) {
				if (!isRepeat) {
					playerManager.pausePlayer(mPlayer, btplay);
					mPlayerStatus = playerManager.getstt();
					return;
				} else {
					playerManager.startPlayer(mPlayer, btplay);
					mPlayer.seekTo(0);
				}
			}
			seekHandler.postDelayed(run, 50);
		}
	}

	Runnable run = new Runnable() {
		@Override
		public void run() {
			// mPlayer is static, so it can become null between posts; this check skips the update
			// then.
			if (mPlayer != null)
				seekUpdation();
		}
	};

	@Override
	public void onDestroy() {
		// Pending updates are removed before release, so the loop cannot call a released player.
		seekHandler.removeCallbacks(run);
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			// The shared status returns to 1 with the release; the next instance prepares a new
			// player.
			mPlayerStatus = 1;
		}
		super.onDestroy();
	}
}
