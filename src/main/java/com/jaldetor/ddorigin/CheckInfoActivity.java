/*
 * Lists the verified data of the shared response held in ResultActivity.response. Each item that
 * needs validation can be marked valid or not valid, one by one through a dialog or all at once,
 * and a button opens the report screen. States are written straight onto the Data objects, and the
 * adapter redraws after each change.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.jaldetor.ddorigin.adapter.DataAdapter;
import com.jaldetor.ddorigin.response.Data;

import java.util.ArrayList;

/**
 * Lets the user confirm each shown piece of data against the paper document. The states are set
 * on the shared response, which ResultActivity reads again on return.
 */
public class CheckInfoActivity extends Activity {

	/**
	 * Items whose state this screen sets; the adapter is built over this same list reference.
	 */
	private ArrayList<Data> datas;
	private DataAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When finishWithoutResponse returns true, onCreate stops here, before the layout, adapter
		// and listeners are set, so datas and adapter stay null.
		if (ResultActivity.finishWithoutResponse(this))
			return;
		setContentView(R.layout.checkinfo);
		datas = ResultActivity.response.getMsg().getShowedDatas();
		adapter = new DataAdapter(this, datas);
		ListView infoListView = (ListView) findViewById(R.id.infoListView);
		infoListView.setAdapter(adapter);
		infoListView.setOnItemClickListener(new OnInfoClick());
		findViewById(R.id.validButton).setOnClickListener(new OnValidClick());
		findViewById(R.id.reportButton).setOnClickListener(new OnReportClick());
	}

	/**
	 * Sets the item's state, then asks the adapter to redraw so the row's icon follows the new
	 * state.
	 */
	private void setState(Data data, int state) {
		data.setState(state);
		adapter.updateInfo();
	}

	private class OnInfoClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final Data data = datas.get(position);
			// Tapping an item that needs no validation opens no dialog.
			if (!data.isNeedValidation())
				return;
			new AlertDialog.Builder(CheckInfoActivity.this)
					.setTitle(R.string.to_valid_this_info)
					.setMessage(data.getDescription())
					.setPositiveButton(R.string.info_valid, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setState(data, Data.STATE_VALID);
						}
					})
					.setNegativeButton(R.string.info_not_valid, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setState(data, Data.STATE_NOT_VALID);
						}
					})
					.show();
		}
	}

	private class OnValidClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Marks every item that needs validation as valid, and this overwrites a not-valid
			// answer too: an item first answered not valid turns green after this click. Items
			// without validation keep their state, and one redraw follows the loop.
			for (Data data : datas) {
				if (data.isNeedValidation())
					data.setState(Data.STATE_VALID);
			}
			adapter.updateInfo();
		}
	}

	private class OnReportClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(CheckInfoActivity.this, ReportActivity.class));
		}
	}
}
