/*
 * Reaches LessonDetail the way a user does, through CatDetail, and checks the Listen, Review and
 * Quiz pages and both download outcomes. openLesson is the shared entry point, and the static
 * controller keeps its activity so assertReleasedOnDestroy can destroy it and check that a player
 * was released.
 */
package vn.lanvetra.englishla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.lanvetra.englishla.ListsTest.image;
import static vn.lanvetra.englishla.ListsTest.row;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import vn.lanvetra.fragment.FragmentAudioControl;
import vn.lanvetra.fragment.FragmentReview;
import vn.lanvetra.util.DatabaseHelper;
import vn.lanvetra.util.DownloaderManager;

@RunWith(RobolectricTestRunner.class)
public class LessonDetailTest {
	/**
	 * Read once from the stub file; both the sound written directly and the downloaded one are
	 * compared against it.
	 */
	static final byte[] SOUND = stubAudio();
	static ActivityController<LessonDetail> controller;

	static byte[] stubAudio() {
		try {
			return Files.readAllBytes(Paths.get("stubs/audio/greetings.ogg"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens the first lesson of Basic as CatDetail does, its sound on the device or not. */
	static LessonDetail openLesson(boolean soundThere) throws Exception {
		File file = DownloaderManager.audioFile("greetings.ogg");
		// Robolectric's MediaPlayer only prepares data sources it has been told about, so this
		// path gets a 5000 ms duration and no preparation delay, whether or not the file exists
		// yet.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		if (soundThere) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), SOUND);
		}
		CatDetail catDetail = Robolectric.buildActivity(CatDetail.class,
				new Intent().putExtra("id_category", 1)).setup().get();
		shadowOf(catDetail.getListView()).performItemClick(0);
		// Using the started intent gives LessonDetail the same id_lesson, sound and dialog extras
		// that CatDetail sends for its first lesson.
		controller = Robolectric.buildActivity(LessonDetail.class,
				shadowOf(catDetail).getNextStartedActivity());
		LessonDetail lesson = controller.setup().get();
		ViewPager pager = (ViewPager) lesson.findViewById(R.id.pager);
		// A missing sound is downloaded on a background thread, so the main looper is idled every
		// 50 ms, for up to 10 s, until setupPages has given the pager its adapter.
		for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return lesson;
	}

	@Test
	public void listenPlaysPausesRepeatsAndRewindsWhenPagedAway() throws Exception {
		LessonDetail lesson = openLesson(true);
		View play = lesson.findViewById(R.id.imgplayaudio);
		play.performClick();
		assertTrue(FragmentAudioControl.mPlayer.isPlaying());
		assertEquals(R.drawable.ic_pause, image(play.getRootView(), R.id.imgplayaudio));
		play.performClick();
		assertEquals(3, FragmentAudioControl.mPlayerStatus);
		assertEquals(R.drawable.ic_play, image(play.getRootView(), R.id.imgplayaudio));
		lesson.findViewById(R.id.btn_repeat_audio).performClick();
		assertEquals(R.drawable.ic_action_repeat_hover,
				image(play.getRootView(), R.id.btn_repeat_audio));

		play.performClick();
		// Advancing the clock by a second lets the shadow player move its position past 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(FragmentAudioControl.mPlayer.getCurrentPosition() > 0);
		((ViewPager) lesson.findViewById(R.id.pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Leaving the Listen page must both pause and rewind its player.
		assertFalse(FragmentAudioControl.mPlayer.isPlaying());
		assertEquals(0, FragmentAudioControl.mPlayer.getCurrentPosition());

		// leaving the lesson while it plays ends the polling and frees the player
		((ViewPager) lesson.findViewById(R.id.pager)).setCurrentItem(0);
		play.performClick();
		assertReleasedOnDestroy(FragmentAudioControl.mPlayer);
	}

	/**
	 * destroy() followed by a second of idle time lets any polling stop. END is the shadow
	 * player's state after release.
	 */
	static void assertReleasedOnDestroy(MediaPlayer player) {
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void reviewShowsDialogWithItsOwnPlayer() throws Exception {
		LessonDetail lesson = openLesson(true);
		assertEquals(LessonDetail.lessondialog,
				((TextView) lesson.findViewById(R.id.txt_dialog)).getText().toString());
		assertTrue(LessonDetail.lessondialog.startsWith("A: Hello, I am Tom."));
		View play = lesson.findViewById(R.id.rvimgplayaudio);
		play.performClick();
		assertEquals(R.drawable.ic_pause, image(play.getRootView(), R.id.rvimgplayaudio));
		// The Review button drives a separate player, so the Listen player must stay stopped.
		assertFalse(FragmentAudioControl.mPlayer.isPlaying());
		play.performClick();
		assertEquals(R.drawable.ic_play, image(play.getRootView(), R.id.rvimgplayaudio));
		// The third click leaves the Review player playing, so the release check also covers
		// destroying while it plays.
		play.performClick();
		for (Fragment page : lesson.getSupportFragmentManager().getFragments())
			if (page instanceof FragmentReview)
				assertReleasedOnDestroy(((FragmentReview) page).rvPlayer);
	}

	@Test
	public void quizStoresPicksAndCheckMarksAndSavesScore() throws Exception {
		LessonDetail lesson = openLesson(true);
		ListView list = (ListView) lesson.findViewById(R.id.lvqa);
		assertEquals(4, list.getCount());
		// LessonDetail.onCreate has sized the picks to the four questions and cleared them to -1.
		assertArrayEquals(new int[] { -1, -1, -1, -1 }, EnglishLAApplication.user);
		row(list, 0).findViewById(R.id.anwsera).performClick();
		row(list, 1).findViewById(R.id.anwsera).performClick();
		assertArrayEquals(new int[] { 0, 0, -1, -1 }, EnglishLAApplication.user);
		// a recycled row shows its own question's pick
		View recycled = list.getAdapter().getView(2, row(list, 1), list);
		assertFalse(((RadioButton) recycled.findViewById(R.id.anwsera)).isChecked());

		// Question 0 picked a, which is right, so a is green. Question 1 picked a while b is
		// right, so a is red and b green. Question 2 is unanswered, so its right option c is green
		// and d stays black. One right answer is saved as lesson 1's score.
		shadowOf(lesson).clickMenuItem(LessonDetail.MENU_CHECK);
		int green = lesson.getResources().getColor(R.color.green);
		assertEquals(green, color(row(list, 0), R.id.anwsera));
		assertEquals(Color.RED, color(row(list, 1), R.id.anwsera));
		assertEquals(green, color(row(list, 1), R.id.anwserb));
		assertEquals(green, color(row(list, 2), R.id.anwserc));
		assertEquals(Color.BLACK, color(row(list, 2), R.id.anwserd));
		assertEquals(1, new DatabaseHelper(lesson).getLessons(1).get(0).num_correct);
	}

	static int color(View row, int id) {
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void missingSoundIsDownloadedThenPlays() throws Exception {
		// The local server listens on the port of the app's audio_server setting, so the real
		// download code reaches it.
		int port = new URL(RuntimeEnvironment.getApplication().getString(
				R.string.audio_server)).getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under stubs/audio, so the file name the app appends
			// selects the stub file.
			byte[] body = Files.readAllBytes(Paths.get("stubs/audio"
					+ exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			LessonDetail lesson = openLesson(false);
			assertArrayEquals(SOUND, Files.readAllBytes(DownloaderManager
					.audioFile("greetings.ogg").toPath()));
			lesson.findViewById(R.id.imgplayaudio).performClick();
			assertTrue(FragmentAudioControl.mPlayer.isPlaying());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void failedDownloadOpensLessonWithoutSound() throws Exception {
		// With no server started, the connection fails: a toast reports it, no partial file
		// remains, and the pages still open.
		LessonDetail lesson = openLesson(false);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed"));
		assertFalse(DownloaderManager.audioFile("greetings.ogg").exists());
		View play = lesson.findViewById(R.id.imgplayaudio);
		play.performClick();
		// The player could not be prepared, so tapping play leaves the play icon in place.
		assertEquals(R.drawable.ic_play, image(play.getRootView(), R.id.imgplayaudio));
	}
}
