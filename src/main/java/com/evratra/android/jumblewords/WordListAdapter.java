/*
 * Adapter that shows each string of a list as a row of white text from the viewitem layout. The
 * text size comes from the screen ratio and display density passed in.
 */
package com.evratra.android.jumblewords;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class WordListAdapter  extends BaseAdapter{
	List<String> csList = null;
	Context csContext = null;
	View csView = null;
	LayoutInflater csInflater = null;
	float fscreen_ratio=0;
	int dpiClassification=0;
	public WordListAdapter(Context context,List<String> list,float screen_ratio,int dpiClassification){
		this.fscreen_ratio=screen_ratio;
		this.csList = list ;
		this.csContext = context;
		this.dpiClassification=dpiClassification;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return (csList != null)?csList.size():0 ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View csView, ViewGroup csParentView) {
		// Size is ratio*10*160/dpi with a floor of 14: ratio 2.0 at 240 dpi gives about 13.3, so
		// 14 is used.
		double textsize=fscreen_ratio*10*160/dpiClassification;
		csInflater=(LayoutInflater)this.csContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, and the recycled csView is not reused.
		View view = csInflater.inflate(R.layout.viewitem, null);
		TextView csTextView=(TextView)view.findViewById(R.id.textView1);
		
		csTextView.setTextColor(Color.WHITE);
		csTextView.setTextSize((float) Math.max(14, textsize));
		// A leading space pads each word.
		csTextView.setText(" "+csList.get(position));
		return view;
	}

}
