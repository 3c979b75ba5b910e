package com.dalranix.core.activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.core.dto.Faq;
import com.dalranix.core.utils.RUtils;

import java.util.ArrayList;

final class FaqAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	/**
	 * Package-visible and filled directly by the message handler, so whoever changes it must call
	 * notifyDataSetChanged afterwards.
	 */
	final ArrayList<Faq> items = new ArrayList<Faq>();

	public FaqAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Faq getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FaqViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(RUtils.getRLayoutID(context,
					"mjkf_faq_list_entity"), null);
			holder = new FaqViewHolder();
			holder.questionView = (TextView) convertView.findViewById(RUtils
					.getRID(context, "question"));
			holder.answerView = (TextView) convertView.findViewById(RUtils
					.getRID(context, "answer"));
			convertView.setTag(holder);
		} else {
			holder = (FaqViewHolder) convertView.getTag();
		}
		Faq faq = items.get(position);
		holder.questionView.setText(faq.getQuestion());
		// The answer is parsed as HTML, so its tags become styling, while the question is shown as
		// plain text.
		holder.answerView.setText(Html.fromHtml(faq.getAnswer()));

		return convertView;
	}
}
