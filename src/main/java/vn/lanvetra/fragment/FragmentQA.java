package vn.lanvetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import vn.lanvetra.englishla.LessonDetail;
import vn.lanvetra.englishla.R;
import vn.lanvetra.englishla.adapter.QAApdapter;

public class FragmentQA extends SherlockFragment {

	private ListView lvquestion;
	private Context context;
	/**
	 * Public and static so other classes can reach the current quiz adapter. It is replaced each
	 * time the view is created, and cleared when its fragment is destroyed.
	 */
	public static QAApdapter adapter2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_qa, container, false);
		lvquestion = rootView.findViewById(R.id.lvqa);
		// Row positions also index EnglishLAApplication.user, so that array must be at least as
		// long as this list.
		adapter2 = new QAApdapter(context, R.layout.raw_quest_ans_item,
				LessonDetail.lstquestion);
		lvquestion.setAdapter(adapter2);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Lets go of the activity that the adapter holds, unless a newer view has replaced it.
		if (lvquestion != null && lvquestion.getAdapter() == adapter2)
			adapter2 = null;
		super.onDestroy();
	}
}
