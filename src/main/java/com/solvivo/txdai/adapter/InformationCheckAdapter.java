/*
 * Binds InformationAudit entries to a grid of audit items, setting each cell's title from the
 * audited project name through a reused holder. Cells are inflated with the inherited inflater.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.entity.InformationAudit;

import java.util.List;

public class InformationCheckAdapter extends BaseListAdapter<InformationAudit> {

	public InformationCheckAdapter(Context context, List<InformationAudit> items) {
		super(context, items);
	}

	class InformationCheckHolder {
		TextView titleView;
		ImageView statusIcon;
	}

	@Override
	protected View getItemView(View view, int position) {
		InformationCheckHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_information_check_list_gridview, null);
			holder = new InformationCheckHolder();
			holder.titleView = (TextView) view.findViewById(R.id.tv_check_title);
			holder.statusIcon = (ImageView) view.findViewById(R.id.iv_check_status);
			view.setTag(holder);
		} else {
			holder = (InformationCheckHolder) view.getTag();
		}
		InformationAudit information = items.get(position);
		holder.titleView.setText(information.auditproject);

		// True only when auditstatus is exactly "0"; a null status gives false.
		boolean isAuditPass = "0".equals(information.auditstatus);

		return view;
	}

}
