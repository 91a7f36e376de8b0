/*
 * Checks MainActivity's category list and CatDetail's lesson list against the database built from
 * the asset script: row content, progress or marks after a score is saved, and the intent a tap
 * starts. Scores are written with DatabaseHelper directly and appear after pause().resume(), which
 * exercises the reload in onResume.
 */
package vn.lanvetra.englishla;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.lanvetra.util.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Builds a fresh row with no convertView, so it reflects the adapter's current data.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static int image(View row, int id) {
		// Gives the drawable resource id the ImageView was set from, read through Robolectric's
		// shadow.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void categoriesShowTitleIconProgressAndOpenLessons() {
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ListView list = main.getListView();
		assertEquals(3, list.getAdapter().getCount());
		View row = row(list, 2);
		assertEquals("Advanced",
				((TextView) row.findViewById(R.id.text_item_title)).getText());
		assertEquals(R.drawable.adv, image(row, R.id.catelogo));

		// A score of 0 on lesson 2 still counts as progress, because only -1 is excluded: it lifts
		// category 1 to 1 and leaves category 2 at 0.
		new DatabaseHelper(main).setNumCorrect(2, 0);
		controller.pause().resume();
		ProgressBar bar = row(list, 0).findViewById(R.id.progressBar);
		assertEquals(1, bar.getProgress());
		assertEquals(0, ((ProgressBar) row(list, 1).findViewById(R.id.progressBar))
				.getProgress());

		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CatDetail.class.getName(), intent.getComponent().getClassName());
		// Row 1 is the second category, whose id is 2.
		assertEquals(2, intent.getIntExtra("id_category", 0));
	}

	@Test
	public void lessonMarksFollowScoreAndRefreshOnReturn() {
		ActivityController<CatDetail> controller = Robolectric.buildActivity(
				CatDetail.class, new Intent().putExtra("id_category", 1)).setup();
		CatDetail catDetail = controller.get();
		ListView list = catDetail.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("At the cafe", ((TextView) row(list, 1)
				.findViewById(R.id.cat_detail_title)).getText());
		assertEquals(R.drawable.ic_uncheck, image(row(list, 0), R.id.img_cat_detail_mark));

		// Lesson 1 gets 2 right and lesson 2 gets 3; after the reload the adapter shows these as
		// the bad and good marks.
		new DatabaseHelper(catDetail).setNumCorrect(1, 2);
		new DatabaseHelper(catDetail).setNumCorrect(2, 3);
		controller.pause().resume();
		assertEquals(R.drawable.ic_read_bad, image(row(list, 0), R.id.img_cat_detail_mark));
		assertEquals(R.drawable.ic_read_good, image(row(list, 1), R.id.img_cat_detail_mark));

		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(catDetail).getNextStartedActivity();
		assertEquals(LessonDetail.class.getName(), intent.getComponent().getClassName());
		// The extras carry the tapped lesson's sound name on to LessonDetail.
		assertEquals("cafe.ogg", intent.getStringExtra("sound"));
	}
}
