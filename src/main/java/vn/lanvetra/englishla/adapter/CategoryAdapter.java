/*
 * Binds CategoryVO items to list rows showing a title, a progress bar and an icon picked by row
 * position. A view is inflated from the given layout only when none is recycled, and its children
 * are cached in a Holder on the view's tag. Each later bind then only refreshes the title,
 * progress and icon. The row count comes from this class's own list, which setData replaces.
 */
package vn.lanvetra.englishla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import vn.lanvetra.englishla.R;
import vn.lanvetra.englishla.vo.CategoryVO;

public class CategoryAdapter extends ArrayAdapter<CategoryVO> {
	private Context context;
	private int resource;

	private List<CategoryVO> lstcategory;

	public CategoryAdapter(Context context, int resource,
			List<CategoryVO> lstcategory) {
		super(context, resource, lstcategory);
		this.context = context;
		this.resource = resource;
		this.lstcategory = lstcategory;
	}

	public void setData(List<CategoryVO> data) {
		this.lstcategory = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return lstcategory == null ? 0 : lstcategory.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(resource, null);
			holder = new Holder();
			holder.imageView = convertView
					.findViewById(R.id.catelogo);
			holder.textTitle = convertView
					.findViewById(R.id.text_item_title);
			holder.progressBar = convertView
					.findViewById(R.id.progressBar);
			// The maximum is set once per inflated view, so every row's progress is measured
			// against the same fixed maximum.
			holder.progressBar.setMax(34);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CategoryVO categoryVO = lstcategory.get(position);
		holder.textTitle.setText(categoryVO.getTitle());
		// progress is read straight from the CategoryVO field; ProgressBar clamps values above the
		// maximum to a full bar.
		holder.progressBar.setProgress(categoryVO.progress);

		// The icon depends on the row index, not on the item, and only positions 0, 1 and 2 set
		// one here.
		switch (position) {
		case 0:
			holder.imageView.setImageResource(R.drawable.basic);
			break;
		case 1:
			holder.imageView.setImageResource(R.drawable.im);
			break;
		case 2:
			holder.imageView.setImageResource(R.drawable.adv);
			break;

		}
		return convertView;
	}

	private class Holder {
		ImageView imageView;
		TextView textTitle;
		ProgressBar progressBar;

	}
}
