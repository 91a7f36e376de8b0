package vn.lanvetra.englishla;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

import vn.lanvetra.englishla.adapter.CategoryAdapter;
import vn.lanvetra.util.DatabaseHelper;

/**
 * The launcher: the categories with their progress; a tap opens the category's lessons.
 */
public class MainActivity extends SherlockListActivity {
	private CategoryAdapter adapter;
	private DatabaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DatabaseHelper(this);
		adapter = new CategoryAdapter(this, R.layout.category_item,
				db.getCategories());
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.setData(db.getCategories());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, CatDetail.class);
		intent.putExtra("id_category", adapter.getItem(position).id_category);
		startActivity(intent);
	}
}
