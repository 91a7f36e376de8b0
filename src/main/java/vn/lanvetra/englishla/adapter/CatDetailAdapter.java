/*
 * Binds a list of LessonVO objects to list rows, each showing the lesson title and a mark icon
 * chosen from its num_correct score. A row is inflated from the layout id passed in only when no
 * view can be recycled. A Holder stored in the view's tag keeps the looked-up child views, so
 * later binds only refresh content. The row count and every bind read this class's own list field,
 * which setData replaces.
 */
package vn.lanvetra.englishla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.lanvetra.englishla.R;
import vn.lanvetra.englishla.vo.LessonVO;

public class CatDetailAdapter extends ArrayAdapter<LessonVO> {
	private Context context;
	private int resourse;

	private List<LessonVO> lstlessons;

	public CatDetailAdapter(Context context, int resourse,
			List<LessonVO> lstlesson) {
		super(context, resourse, lstlesson);
		this.context = context;
		this.resourse = resourse;
		this.lstlessons = lstlesson;
	}

	public void setData(List<LessonVO> data) {
		this.lstlessons = data;
	}

	@Override
	public int getCount() {
		// Counts from this class's own list, not the one handed to the superclass, so a null list
		// gives zero rows instead of an exception.
		return lstlessons == null ? 0 : lstlessons.size();
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final LessonVO lessonVO;
		final Holder holder;
		// convertView is null only when no row can be recycled; then the layout is inflated and
		// its children are looked up once.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(resourse, null);
			holder = new Holder();
			holder.txttitlels = convertView
					.findViewById(R.id.cat_detail_title);
			holder.img_cat_detail_mark = convertView
					.findViewById(R.id.img_cat_detail_mark);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		lessonVO = lstlessons.get(position);
		holder.txttitlels.setText(lessonVO.title);
		// -1 is the LessonVO default and shows the unchecked icon. Other scores are split at 3:
		// for example, 2 gives ic_read_bad, and 3 or more gives ic_read_good.
		switch (lessonVO.num_correct) {
		case -1:
			holder.img_cat_detail_mark.setImageResource(R.drawable.ic_uncheck);
			break;
		default:
			if (lessonVO.num_correct < 3) {
				holder.img_cat_detail_mark
						.setImageResource(R.drawable.ic_read_bad);
			} else {
				holder.img_cat_detail_mark
						.setImageResource(R.drawable.ic_read_good);
			}
			break;
		}

		return convertView;
	}

	private class Holder {
		ImageView img_cat_detail_mark;
		TextView txttitlels;
	}
}
