/*
 * Home screen. The scan button launches an external scanner in Data Matrix mode, and a code it
 * returns is passed as the "code" extra to ComputeActivity. A tweet list is loaded with
 * TwitterLoadingTask, or restored from the saved instance state so a recreated screen does not
 * load it again. While the key_help_popup preference is true or unset, a help popup is shown and
 * hidden by a tap or after five seconds. The menu opens the settings.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetor.ddorigin.adapter.TweetAdapter;
import com.jaldetor.ddorigin.data.Tweet;
import com.jaldetor.ddorigin.listener.TwitterLoadingListener;
import com.jaldetor.ddorigin.task.TwitterLoadingTask;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ScanActivity extends Activity {

	private ProgressBar twitterProgressBar;
	private TextView statusTextView;
	private ListView twitterListView;
	private ImageButton scanButton;
	/**
	 * Null until the load finishes, and also when the task returns null; onSaveInstanceState
	 * stores it only when it is non-null.
	 */
	private ArrayList<Tweet> tweets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan);
		// Récupération des éléments IHM:
		twitterProgressBar = (ProgressBar) findViewById(R.id.twitterProgressBar);
		statusTextView = (TextView) findViewById(R.id.statusTextView);
		twitterListView = (ListView) findViewById(R.id.twitterListView);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		scanButton.setOnClickListener(new ScanButtonListener());

		findViewById(R.id.twitterTextView).setOnClickListener(
				new OnTwitterTextViewClick());

		// Chargement des tweets:
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("tweets")) {
			tweets = savedInstanceState.getParcelableArrayList("tweets");
			updateTweetsListView();
		} else
			loadTweets();
		initPopup();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (tweets != null)
			outState.putParcelableArrayList("tweets", tweets);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one used by ScanButtonListener; a cancelled scan does nothing.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// SCAN_RESULT is the scanner's extra holding the decoded text.
				String contents = data.getStringExtra("SCAN_RESULT");
				Intent i = new Intent(getApplicationContext(),
						ComputeActivity.class);
				i.putExtra("code", contents);
				startActivity(i);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.scan, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			Intent i = new Intent(this, SettingsActivity.class);
			startActivity(i);
			return true;

		}
		// Items other than settings return false and are reported as not consumed.
		return false;
	}

	private void loadTweets() {
		TwitterLoadingTask task = new TwitterLoadingTask(this,
				new TwitterLoadingListener() {

					@Override
					public void onStart() {
						twitterProgressBar.setVisibility(View.VISIBLE);
						twitterListView.setVisibility(View.GONE);
						statusTextView.setVisibility(View.VISIBLE);
						statusTextView.setText(getString(R.string.loading_news));
					}

					@Override
					public void onFinish(ArrayList<Tweet> result) {
						tweets = result;
						updateTweetsListView();
					}
				});
		task.execute();
	}

	/**
	 * Hides the progress bar in every case. A null list shows the load-failure text, an empty list
	 * shows the no-news text, and otherwise the status text is hidden and the list shown through a
	 * TweetAdapter.
	 */
	private void updateTweetsListView() {
		twitterProgressBar.setVisibility(View.GONE);
		if (tweets == null)
			statusTextView.setText(getString(R.string.enable_to_load_news));
		else if (tweets.size() == 0)
			statusTextView.setText(getString(R.string.no_available_news));
		else {
			statusTextView.setVisibility(View.GONE);
			TweetAdapter adapter = new TweetAdapter(getApplicationContext(),
					tweets);
			twitterListView.setAdapter(adapter);
			twitterListView.setVisibility(View.VISIBLE);
		}
	}

	private void initPopup() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to true, so the popup shows until this preference is stored as false; nothing
		// in this class writes it.
		boolean firstRun = preferences.getBoolean(
				getString(R.string.key_help_popup), true);
		if (firstRun) {
			View popup = findViewById(R.id.helpPopup);
			popup.setVisibility(View.VISIBLE);
			popup.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hidePopup();
				}
			});

			// Masquage automatique du popup après 5 secondes:
			Timer timer = new Timer();
			// The Timer runs its task on its own thread, so HidePopupTask posts to this Handler,
			// which is created on the UI thread, and the view change runs there.
			Handler h = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					hidePopup();
				}
			};
			timer.schedule(new HidePopupTask(h), 5 * 1000);

		}
	}

	private void hidePopup() {
		View v = findViewById(R.id.helpPopup);
		// A tap and the timer can both call this; the second call only sets GONE again.
		if (v != null)
			v.setVisibility(View.GONE);
	}
	
	/**
	 * Sends an empty message with what 0, which the handler does not read.
	 */
	private class HidePopupTask extends TimerTask {

		private Handler h;
		
		public HidePopupTask(Handler h) {
			this.h = h;
		}
		
		@Override
		public void run() {
			h.sendEmptyMessage(0);
		}
	}

	private class OnTwitterTextViewClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			String url = "https://twitter.com/ExampleAccount";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

	}

	private class ScanButtonListener implements OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(
					"com.google.zxing.client.android.SCAN");
			// Limits the scanner to Data Matrix symbols; the result comes back to onActivityResult
			// under request code 0.
			intent.putExtra("SCAN_MODE", "DATA_MATRIX");
			try {
				startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				// Aucune application de scan n'est installée:
				Toast.makeText(getApplicationContext(),
						"Fonction non support\u00e9e par votre appareil !",
						Toast.LENGTH_LONG).show();
			}
		}

	}

}
