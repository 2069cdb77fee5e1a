/*
 * Runs a ComputeCodeTask on the scanned code and turns its reports into screen feedback. Each of
 * the four step labels gets a green or red icon, and the bar advances once per successful step;
 * failures of the first two steps also raise a message. When the task ends with an answer, its
 * RESULT picks an error dialog, a dialog offering a report, or ResultActivity. The answer is
 * handed over through the static ResultActivity.response before the next screen starts.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.listener.OnComputeCodeEvent;
import com.jaldetor.ddorigin.response.OriginResponse;
import com.jaldetor.ddorigin.response.Result;
import com.jaldetor.ddorigin.task.ComputeCodeTask;
import com.jaldetor.ddorigin.util.Utils;

/**
 * Verifies the scanned code given in the "code" extra, shows each step as it ends and then goes
 * where the answer's RESULT says.
 */
public class ComputeActivity extends Activity {

	private ComputeCodeTask task;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compute_activity);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// There are four steps, so the bar is full only when every step succeeded.
		progressBar.setMax(4);
		findViewById(R.id.cancelButton).setOnClickListener(new OnCancelClick());
		task = new ComputeCodeTask(this, getIntent().getStringExtra("code"), new ComputeListener());
		task.execute();
	}

	/**
	 * Marque une etape terminee, en vert si elle a reussi, en rouge sinon
	 */
	private void endStep(int viewId, OriginException e) {
		TextView step = (TextView) findViewById(viewId);
		Drawable d = getResources().getDrawable(e == null ? R.drawable.green : R.drawable.red);
		step.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		// A failed step leaves the bar where it was, and the task publishes no step after a
		// failure.
		if (e == null)
			progressBar.incrementProgressBy(1);
	}

	private void openNext(Class<?> activity, OriginResponse response) {
		// The answer is stored statically before the next screen starts, and that screen reads it
		// from there. finish then drops this screen, so Back does not return to the verification.
		ResultActivity.response = response;
		startActivity(new Intent(this, activity));
		finish();
	}

	private void showReportDialog(final OriginResponse response) {
		new AlertDialog.Builder(this)
				.setMessage(response.getResult().getMessage())
				.setPositiveButton(R.string.dialog_report, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						openNext(ReportActivity.class, response);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	private class ComputeListener implements OnComputeCodeEvent {

		@Override
		public void onConnectionFinish(OriginException e) {
			endStep(R.id.connectionTextView, e);
			// Sans cause, le serveur a repondu par une erreur HTTP:
			if (e != null)
				Utils.showMessage(ComputeActivity.this, getString(R.string.error_connection),
						getString(e.getException() == null ? R.string.error_server : R.string.error_connection_detail));
		}

		@Override
		public void onAuthCodeFinish(OriginException e) {
			endStep(R.id.authCodeTextView, e);
			if (e != null)
				Utils.showMessage(ComputeActivity.this, getString(R.string.error_auth_code),
						getString(R.string.error_auth_code_detail));
		}

		@Override
		public void onAuthIssuerFinish(OriginException e) {
			endStep(R.id.authIssuerTextView, e);
		}

		@Override
		public void onCheckInfoFinish(OriginException e) {
			endStep(R.id.checkInfoTextView, e);
		}

		@Override
		public void onFinish(OriginResponse response) {
			// A null answer comes only after a step already reported its failure, so nothing more
			// is shown here.
			if (response == null)
				return;
			// Any value other than the two dialog cases opens the result screen, unknown values
			// included.
			switch (response.getResult().getNext()) {
			case Result.NEXT_ERROR_DIALOG:
				Utils.showMessage(ComputeActivity.this, null, response.getResult().getMessage());
				break;
			case Result.NEXT_ERROR_DIALOG_WITH_REPORT:
				showReportDialog(response);
				break;
			default:
				openNext(ResultActivity.class, response);
				break;
			}
		}
	}

	private class OnCancelClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// cancel(true) interrupts the background work. A cancelled AsyncTask skips
			// onPostExecute, so onFinish never runs and no next screen opens after this finish.
			task.cancel(true);
			finish();
		}
	}
}
