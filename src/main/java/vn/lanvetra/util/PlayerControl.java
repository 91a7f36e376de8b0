/*
 * Keeps a play status beside a MediaPlayer for the open lesson's sound and swaps the play or pause
 * icon on the given button with each change. preparePlayer takes its path from
 * LessonDetail.lessonsound, so it must run after LessonDetail.onCreate.
 */
package vn.lanvetra.util;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import java.io.IOException;

import vn.lanvetra.englishla.LessonDetail;
import vn.lanvetra.englishla.R;

/**
 * Prepares, starts and pauses a player of the open lesson's sound. getstt() gives the status: 1
 * prepared, 2 playing, 3 paused, 0 when the file could not be prepared.
 */
public class PlayerControl {
	private int stt = 0;

	public MediaPlayer preparePlayer() {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(DownloaderManager.audioFile(
					LessonDetail.lessonsound).getPath());
			player.prepare();
			stt = 1;
		} catch (IOException e) {
			stt = 0;
		}
		// Returned even when prepare failed, leaving stt at 0 for the caller to test.
		return player;
	}

	public void startPlayer(MediaPlayer player, ImageButton button) {
		player.start();
		button.setImageResource(R.drawable.ic_pause);
		stt = 2;
	}

	public void pausePlayer(MediaPlayer player, ImageButton button) {
		player.pause();
		button.setImageResource(R.drawable.ic_play);
		stt = 3;
	}

	public int getstt() {
		return stt;
	}
}
