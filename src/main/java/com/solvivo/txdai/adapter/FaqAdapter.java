/*
 * Binds each FaqItem to a row that shows its question and answer, and reuses recycled rows through
 * a holder kept in the view's tag.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.FaqItem;

import java.util.List;

public class FaqAdapter extends BaseListAdapter<FaqItem> {
	public FaqAdapter(Context context, List<FaqItem> items) {
		super(context, items);
	}
	/**
	 * Caches the row's two text views so that a rebound row skips findViewById.
	 */
	class FaqViewHolder {
		TextView questionView;//问题
		TextView answerView;//答案
	}

	@Override
	protected View getItemView(View convertView, int position) {
		FaqViewHolder faqViewHolder = null;
		// A fresh row is inflated and its holder stored with setTag, while a recycled row gets its
		// holder back through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.investment_faq_item, null);
			faqViewHolder = new FaqViewHolder();
			faqViewHolder.questionView = (TextView) convertView.findViewById(R.id.tv_faq_question);
			faqViewHolder.answerView = (TextView) convertView.findViewById(R.id.tv_faq_answer);
			convertView.setTag(faqViewHolder);
		} else {
			faqViewHolder = (FaqViewHolder) convertView.getTag();
		}
		FaqItem faqItem = items.get(position);
		String question = faqItem.questiontitle;
		// For example, an answer stored as "Yes\nNo" with a literal backslash is displayed on two
		// lines.
		String answer = faqItem.questionanswer.replace("\\n", "\n");//把转义后的回车符换成正常的
		faqViewHolder.questionView.setText(question);
		faqViewHolder.answerView.setText(answer); 
		return convertView;
	}
}
