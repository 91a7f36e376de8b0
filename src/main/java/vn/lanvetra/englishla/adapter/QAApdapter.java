/*
 * Shows a multiple-choice quiz as a list, one row per QAVO with a question and four radio answers.
 * The learner's picks go into the shared array EnglishLAApplication.user, indexed by row position,
 * where -1 means no pick. Each row's RadioGroup is tagged with its position, so the click listener
 * knows which slot to write. After setCorrects supplies the right answers, each bind also colours
 * the row: the correct answer green and a wrong pick red. The holder field points to the row being
 * bound, so selectRadioAns and resetAnsColor act on that row and only work inside getView after it
 * is set.
 */
package vn.lanvetra.englishla.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.lanvetra.englishla.EnglishLAApplication;
import vn.lanvetra.englishla.R;
import vn.lanvetra.englishla.vo.QAVO;

public class QAApdapter extends ArrayAdapter<QAVO> {
	private Context context;
	private int resourse;

	private List<QAVO> lstquestion;
	private Holder holder;
	/**
	 * Correct answer indexes as strings, one per question. The list is null until setCorrects is
	 * called, and while it is null no row is coloured.
	 */
	private ArrayList<String> corrects;

	public QAApdapter(Context context, int resourse, List<QAVO> lsquestion) {
		super(context, resourse, lsquestion);
		this.context = context;
		this.resourse = resourse;
		lstquestion = lsquestion;
		corrects = null;
	}

	public void setCorrects(ArrayList<String> data) {
		this.corrects = data;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		QAVO qavo;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(resourse, null);

			holder = new Holder();
			holder.radiosAGroup = convertView
					.findViewById(R.id.radioqua);
			holder.txtquestion = convertView
					.findViewById(R.id.question);
			holder.anwsera = convertView
					.findViewById(R.id.anwsera);
			holder.anwserb = convertView
					.findViewById(R.id.anwserb);
			holder.anwserc = convertView
					.findViewById(R.id.anwserc);
			holder.anwserd = convertView
					.findViewById(R.id.anwserd);

			// Listeners are attached once per inflated view. They find the row through the group
			// tag, so they stay valid when the view is recycled.
			holder.anwsera.setOnClickListener(new OnClickAnwserListener());
			holder.anwserb.setOnClickListener(new OnClickAnwserListener());
			holder.anwserc.setOnClickListener(new OnClickAnwserListener());
			holder.anwserd.setOnClickListener(new OnClickAnwserListener());

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		qavo = lstquestion.get(position);
		// The tag is refreshed on every bind; a recycled view would otherwise write picks into the
		// slot of the row it showed before.
		holder.radiosAGroup.setTag(position);
		// Clearing first stops a recycled row from showing another question's pick; the stored
		// pick, if there is one, is then restored.
		holder.radiosAGroup.clearCheck();
		if (EnglishLAApplication.user[position] != -1)
			selectRadioAns(EnglishLAApplication.user[position]).setChecked(true);
		holder.txtquestion.setText(qavo.getquestion());
		holder.anwsera.setText(qavo.getanwsera());
		holder.anwserb.setText(qavo.getanwserb());
		holder.anwserc.setText(qavo.getanwserc());
		holder.anwserd.setText(qavo.getanwserd());

		if (corrects != null) {
			// Colours are reset to black first because a recycled row keeps the colours of the
			// question it showed before.
			resetAnsColor();
			// Example: an entry "2" with a stored pick of 0 paints answer A red and answer C
			// green, while a pick of 2 paints only C green.
			int pos_ans = Integer.valueOf(corrects.get(position));
			if (EnglishLAApplication.user[position] == pos_ans) {
				selectRadioAns(pos_ans).setTextColor(
						context.getResources().getColor(R.color.green));
			} else {
				// Only a picked answer is painted red; -1 would fall through to D.
				if (EnglishLAApplication.user[position] != -1)
					selectRadioAns(EnglishLAApplication.user[position])
							.setTextColor(Color.RED);
				selectRadioAns(pos_ans).setTextColor(
						context.getResources().getColor(R.color.green));
			}

		}
		return convertView;
	}

	private void resetAnsColor() {
		holder.anwsera.setTextColor(Color.BLACK);
		holder.anwserb.setTextColor(Color.BLACK);
		holder.anwserc.setTextColor(Color.BLACK);
		holder.anwserd.setTextColor(Color.BLACK);

	}

	/**
	 * Maps 0 to A, 1 to B, 2 to C, and any other value, including -1, to D.
	 */
	private RadioButton selectRadioAns(int pos_ans) {
		return pos_ans == 0 ? holder.anwsera : pos_ans == 1 ? holder.anwserb
				: pos_ans == 2 ? holder.anwserc : holder.anwserd;
	}

	private class Holder {
		private TextView txtquestion;
		private RadioButton anwsera, anwserb, anwserc, anwserd;
		private RadioGroup radiosAGroup;
	}

	private class OnClickAnwserListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The clicked button's index among its group's children becomes the pick, and the
			// group's tag gives the question position.
			RadioGroup group = (RadioGroup) v.getParent();
			EnglishLAApplication.user[(Integer) group.getTag()] = group
					.indexOfChild(v);
		}
	}


}
