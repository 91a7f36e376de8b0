/*
 * Opens one lesson: onCreate takes the lesson id, sound and dialog from the intent, loads the
 * questions, resets the shared quiz picks and builds the three pages once the sound file is in
 * place. The sound, dialog and questions live in static fields that the pages and PlayerControl
 * read. Check scores the picks against each question's correct option, lets the quiz adapter mark
 * the rows and saves the score.
 */
package vn.lanvetra.englishla;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.lanvetra.englishla.vo.QAVO;
import vn.lanvetra.fragment.FragmentAudioControl;
import vn.lanvetra.fragment.FragmentQA;
import vn.lanvetra.fragment.FragmentReview;
import vn.lanvetra.util.DatabaseHelper;
import vn.lanvetra.util.DownloaderManager;

/**
 * One lesson on three pages: Listen, Review and Quiz. A missing sound is downloaded first, since
 * the pages prepare their players when they are created.
 */
public class LessonDetail extends SherlockFragmentActivity {
	public static final int MENU_CHECK = 1;
	/**
	 * Static so the fragments and PlayerControl can read the open lesson without a reference to
	 * the activity; each onCreate overwrites them.
	 */
	public static String lessonsound, lessondialog;
	public static List<QAVO> lstquestion = new ArrayList<QAVO>();

	private static final String[] TITLES = { "Listen", "Review", "Quiz" };
	private int id_lesson;
	private DatabaseHelper db;
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lesson_detail);
		id_lesson = getIntent().getIntExtra("id_lesson", 0);
		lessonsound = getIntent().getStringExtra("sound");
		lessondialog = getIntent().getStringExtra("dialog");
		db = new DatabaseHelper(this);
		lstquestion = db.getQuestions(id_lesson);
		// One slot per question, filled with -1 so an unanswered question never equals a correct
		// option; four questions give {-1, -1, -1, -1}.
		EnglishLAApplication.user = new int[lstquestion.size()];
		Arrays.fill(EnglishLAApplication.user, -1);
		// Cleared so Check falls through to super until this lesson's quiz page has built its
		// adapter.
		FragmentQA.adapter2 = null;

		DownloaderManager downloaderManager = new DownloaderManager(this,
				lessonsound);
		if (downloaderManager.audioExisted()) {
			setupPages();
		} else {
			// showDialog must come first: it calls onCreateDialog, which assigns pDialog before
			// pDialog is passed to download.
			showDialog(FragmentAudioControl.progress_bar_type);
			downloaderManager.download(pDialog, new Runnable() {
				// Runs whether or not the download succeeded, so the lesson opens even without its
				// sound.
				public void run() {
					dismissDialog(FragmentAudioControl.progress_bar_type);
					setupPages();
				}
			});
		}
	}

	private void setupPages() {
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// All three pages stay alive, so FragmentQA.adapter2 belongs to this lesson.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new FragmentAudioControl()
						: position == 1 ? new FragmentReview() : new FragmentQA();
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The only dialog is FragmentAudioControl.progress_bar_type.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Downloading " + lessonsound);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setMax(100);
		pDialog.setCancelable(false);
		return pDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_CHECK, 0, "Check").setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != MENU_CHECK || FragmentQA.adapter2 == null)
			return super.onOptionsItemSelected(item);
		ArrayList<String> corrects = new ArrayList<String>();
		int num_correct = 0;
		// opt_correct is parsed as an integer option index. Example: with picks {0, 0, -1, -1} and
		// correct options starting 0, 1, 2, only question 0 matches, so num_correct is 1.
		for (int i = 0; i < lstquestion.size(); i++) {
			corrects.add(lstquestion.get(i).getopt_correct());
			if (EnglishLAApplication.user[i] == Integer.valueOf(corrects.get(i)))
				num_correct++;
		}
		FragmentQA.adapter2.setCorrects(corrects);
		FragmentQA.adapter2.notifyDataSetChanged();
		// The saved score is what CatDetail and MainActivity read back on their next onResume.
		db.setNumCorrect(id_lesson, num_correct);
		return true;
	}
}
