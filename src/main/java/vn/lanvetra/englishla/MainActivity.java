/*
 * Lists the categories with how many of their lessons have a score, and opens CatDetail for the
 * tapped one. The adapter starts empty in onCreate and gets a fresh list from getCategories on
 * each onResume. The click reads the category id from that same list by position and passes it as
 * the id_category extra.
 */
package vn.lanvetra.englishla;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

import java.util.List;

import vn.lanvetra.englishla.adapter.CategoryAdapter;
import vn.lanvetra.englishla.vo.CategoryVO;
import vn.lanvetra.util.DatabaseHelper;

/**
 * The launcher: the categories with their progress; a tap opens the category's lessons.
 */
public class MainActivity extends SherlockListActivity {
	private CategoryAdapter adapter;
	private DatabaseHelper db;
	private List<CategoryVO> lstcategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DatabaseHelper(this);
		// onResume gives the adapter its categories, read on every return.
		adapter = new CategoryAdapter(this, R.layout.category_item, null);
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		lstcategory = db.getCategories();
		adapter.setData(lstcategory);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, CatDetail.class);
		intent.putExtra("id_category", lstcategory.get(position).id_category);
		startActivity(intent);
	}
}
