/*
 * Shows one category's lessons and hands the tapped one to LessonDetail. onCreate builds an empty
 * adapter. onResume fills it from getLessons, using the id_category that MainActivity put in the
 * intent. A click reads that same list by position and passes the lesson's id, sound name and
 * dialog as extras.
 */
package vn.lanvetra.englishla;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

import java.util.List;

import vn.lanvetra.englishla.adapter.CatDetailAdapter;
import vn.lanvetra.englishla.vo.LessonVO;
import vn.lanvetra.util.DatabaseHelper;

/**
 * The lessons of one category, with their marks; a tap opens the lesson.
 */
public class CatDetail extends SherlockListActivity {
	private CatDetailAdapter adapter;
	private DatabaseHelper db;
	private List<LessonVO> lstlessons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DatabaseHelper(this);
		// onResume gives the adapter its lessons.
		adapter = new CatDetailAdapter(this, R.layout.cat_detail_item, null);
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks change when a lesson is checked, so they are read on every return.
		lstlessons = db.getLessons(getIntent().getIntExtra("id_category", 0));
		adapter.setData(lstlessons);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// lstlessons is the exact list the adapter was given in onResume, so position picks the
		// lesson that row displays.
		LessonVO lesson = lstlessons.get(position);
		Intent intent = new Intent(this, LessonDetail.class);
		intent.putExtra("id_lesson", lesson.getid_lesson());
		intent.putExtra("sound", lesson.getsound());
		intent.putExtra("dialog", lesson.getdialog());
		startActivity(intent);
	}
}
