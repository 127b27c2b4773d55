/*
 * Binds Note items into list rows through QuickAdapter's convert callback. The first row gets a
 * different connector line than the rest, and completed notes get the done styling. Each row shows
 * the note text plus month-day and hour-minute from its date, formatted by Tools.
 */
package com.fenberex.nminutes.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.fenberex.nminutes.R;

import java.util.List;

public class RecordAdapter extends QuickAdapter<Note> {

	Context context;
	List<Note> list;
	public RecordAdapter(Context context, int layoutResId, List<Note> data) {
		super(context, layoutResId, data);
		this.context = context;
		this.list = data;
	}

	@Override
	protected void convert(BaseAdapterHelper helper, Note item) {
		// Both branches set both line views because list rows are recycled: a view hidden for
		// position 0 would otherwise stay hidden when the row is reused further down.
		if(helper.getPosition() == 0){
			helper.getView(R.id.all_line).setVisibility(View.GONE);
			helper.getView(R.id.first_line).setVisibility(View.VISIBLE);
		}else{
			helper.getView(R.id.all_line).setVisibility(View.VISIBLE);
			helper.getView(R.id.first_line).setVisibility(View.GONE);
		}
		
		// Only the string "1", in any case, counts as done; null or any other value falls to the
		// not-done styling, and calling equalsIgnoreCase on the literal avoids dereferencing null.
		if("1".equalsIgnoreCase(item.getComment())){
			helper.getView(R.id.middle).setBackgroundResource(R.drawable.done);
			helper.getView(R.id.text).setBackgroundResource(R.drawable.done_text);
			((TextView) helper.getView(R.id.text)).setTextColor(context.getResources().getColor(R.color.done_color));
		}else{
			helper.getView(R.id.middle).setBackgroundResource(R.drawable.not_done);
			helper.getView(R.id.text).setBackgroundResource(R.drawable.not_done_text);
			((TextView) helper.getView(R.id.text)).setTextColor(context.getResources().getColor(R.color.not_done_color));
		}
		
		helper.setText(R.id.text, item.getText()).setText(R.id.date, Tools.getDateMD(item.getDate())).setText(R.id.time, Tools.getDateTime(item.getDate()));
	}

}
