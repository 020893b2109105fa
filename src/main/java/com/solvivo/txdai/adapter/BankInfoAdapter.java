/*
 * Lists bank cards in item_bank_info_list rows, with the logo loaded through the app's image
 * loader and the card shown by its last four digits. Divider visibility depends on position: the
 * top line shows on the first row, the bottom line on the last, and the centre line on the first
 * and middle rows. A tag is shown for cards of type "0" unless setShowDefaultTag(false) was
 * called.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.txdai.R;
import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.entity.BankInfoSimple;
import com.solvivo.txdai.util.StringUtils;

import java.util.List;

/**
 * Raw type, so items hold Object and each read casts to BankInfoSimple.
 */
public class BankInfoAdapter extends BaseListAdapter {
	
	/**
	 * Starts true, so the tag shows until the caller turns it off.
	 */
	private boolean showDefaultTag =true;

	public BankInfoAdapter(Context context, List list) {
		super(context, list);		
	}

	@Override
	public Object getItem(int position) {		
		return getBankInfo(position);
	}
	
	public BankInfoSimple getBankInfo(int position) {
		return (BankInfoSimple) items.get(position);
	}
	public void setShowDefaultTag(boolean showDefaultTag) {
		this.showDefaultTag = showDefaultTag;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		BankViewHolder holder = null;
		BankInfoSimple bank = (BankInfoSimple) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bank_info_list, null,false);
			holder = new BankViewHolder();			
			holder.bankLogo = (ImageView) convertView.findViewById(R.id.iv_bank);
			holder.bankTitle = (TextView) convertView.findViewById(R.id.tv_bank_title);
			holder.cardTail = (TextView) convertView.findViewById(R.id.tv_bank_tail_no);
			holder.fastPayTag = (TextView) convertView.findViewById(R.id.tv_fastPay);
			holder.bottomLine = (View) convertView.findViewById(R.id.v_bottomLine);
			holder.topLine = (View) convertView.findViewById(R.id.v_topLine);
			holder.centerLine = (View) convertView.findViewById(R.id.v_centerLine);
			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}
		
		// All three dividers are reset first because a recycled row keeps the visibility from its
		// last position.
		holder.centerLine.setVisibility(View.INVISIBLE);
		holder.bottomLine.setVisibility(View.INVISIBLE);
		holder.topLine.setVisibility(View.INVISIBLE);
		if (position == 0)
			{
			holder.topLine.setVisibility(View.VISIBLE);//第一条
			holder.centerLine.setVisibility(View.VISIBLE);
			}
		// With three items, row 0 shows top and centre, row 1 centre, and row 2 bottom only. With
		// a single item, row 0 is also the last row, so this branch adds the bottom line and hides
		// the centre line again.
		if (position == items.size() - 1)
			{
			holder.bottomLine.setVisibility(View.VISIBLE);//最后一条
			holder.centerLine.setVisibility(View.INVISIBLE);
			}
		if (position > 0 && position < items.size() - 1)
			{
				holder.centerLine.setVisibility(View.VISIBLE);//中间的
				holder.bottomLine.setVisibility(View.INVISIBLE);
				holder.topLine.setVisibility(View.INVISIBLE);
			}		
		
		TxdaiApp.getInstance().imageLoader.displayImage(
				bank.banklogourl,
				holder.bankLogo);
		holder.bankTitle.setText(bank.bankname);
		// Shows the last four characters, e.g. "6222001234" gives "（尾号1234）"; an empty number
		// gives "". A non-empty number must have at least four characters for substring to work.
		holder.cardTail.setText(StringUtils.isEmpty(bank.bankcardnumber)?"":"（尾号"+bank.bankcardnumber.substring(bank.bankcardnumber.length()-4, bank.bankcardnumber.length())+"）");
		
		// bankcardtype is dereferenced here, so it must be non-null for every item.
		if (bank.bankcardtype.equals("0")&&showDefaultTag) {
			holder.fastPayTag.setVisibility(View.VISIBLE);
		} else {
			holder.fastPayTag.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class BankViewHolder{
		ImageView bankLogo;
		TextView bankTitle;
		TextView fastPayTag;
		TextView cardTail;
		View topLine;
		View centerLine;
		View bottomLine;
	}

}
