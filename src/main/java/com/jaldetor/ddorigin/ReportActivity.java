/*
 * Collects a report on a scanned item (purchase place, comment and an optional camera picture) and
 * sends it by mail. The picture arrives through onActivityResult and is kept in currentPicture,
 * which the send listener later attaches. On send, the form and ResultActivity.response are
 * serialized to XML by ReportRequest, written to a report file on external storage, and passed as
 * a file URI to a mail intent next to the picture. When the mail activity returns, that file is
 * deleted and the screen closes.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetor.ddorigin.data.ReportData;
import com.jaldetor.ddorigin.exception.XmlException;
import com.jaldetor.ddorigin.request.ReportRequest;
import com.jaldetor.ddorigin.util.BitmapUtils;
import com.jaldetor.ddorigin.util.IntentUtils;
import com.jaldetor.ddorigin.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cette classe gère l'activité de saisie d'un signalement
 * 
 */
public class ReportActivity extends Activity {
	private static final String REPORT_EMAIL = "support@report.example";
	private static final String FOLDER_REPORT = "2dorigin/";
	private static final String FILE_REPORT = "report.xml";
	/**
	 * These request codes tell onActivityResult which of the two started activities has returned,
	 * so they must stay distinct.
	 */
	private static final int REQUEST_PICTURE = 100;
	private static final int REQUEST_SEND_REPORT = 101;
	private EditText purchasePlaceEditText;
	private EditText commentEditText;
	private TextView pictureTextView;
	private Button takePictureButton;
	private Button sendReportButton;
	private Bitmap currentPicture;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);
		purchasePlaceEditText = (EditText) findViewById(R.id.purchasePlaceEditText);
		commentEditText = (EditText) findViewById(R.id.commentEditText);
		pictureTextView = (TextView) findViewById(R.id.pictureTextView);
		takePictureButton = (Button) findViewById(R.id.takePictureButton);
		takePictureButton.setOnClickListener(new OnTakePictureButtonClick());
		sendReportButton = (Button) findViewById(R.id.sendReportButton);
		sendReportButton.setOnClickListener(new OnSendReportButtonClick());
		// Keeps the soft keyboard hidden when the screen opens, even though it holds text fields.
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_PICTURE:
			if (resultCode == RESULT_OK) {
				updatePicture(data);
			}
			break;
		case REQUEST_SEND_REPORT:
			// The mail has been handled: remove the temporary report file
			File file = new File(new StringBuilder(Environment
					.getExternalStorageDirectory().getAbsolutePath())
					.append("/").append(FOLDER_REPORT).append(FILE_REPORT)
					.toString());
			if (file.exists()) {
				file.delete();
			}
			// This runs for any resultCode, so even a cancelled mail deletes the file and closes
			// the report screen.
			finish();
			break;
		default:
			break;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * Deal with a new picture, as BitMap. Recycle the currentPicture if own by
	 * this Activity
	 * 
	 * @param data
	 */
	private void updatePicture(Intent data) {
		// Release the previous picture
		if (currentPicture != null) {
			// Once recycled, the old bitmap can no longer be drawn, which is fine because the next
			// line overwrites the only reference to it.
			currentPicture.recycle();
		}
		// The camera app returns its thumbnail as a Bitmap in the "data" extra. If that extra is
		// absent, currentPicture becomes null and the label shows the no-picture text.
		this.currentPicture = (Bitmap) data.getExtras().get("data");
		if (currentPicture != null) {
			pictureTextView.setText(this.getString(R.string.picture_taken));
		} else {
			pictureTextView.setText(this.getString(R.string.no_picture));
		}
	}
	
	/**
	 * Get the content of the mail which will be send
	 * 
	 * @return the content
	 */
	private String getMailContent() {
		// Only the free comment goes into the mail body; the purchase place travels only inside
		// the XML attachment.
		StringBuilder content = new StringBuilder();
		content.append(commentEditText.getText().toString());
		return content.toString();
	}
	
	/**
	 * Build a URI to join the report to the email
	 * 
	 * @param report
	 *            the xml report as string
	 * @return the URI of the report file, or null on error
	 */
	private Uri getReportUri(String report) {
		Uri uri = null;
		File file = null;
		try {
			// This builds the directory path, for example <external root>/2dorigin/, and the file
			// name is appended below. The result is the same path that onActivityResult deletes.
			String filePath = new StringBuilder(Environment
					.getExternalStorageDirectory().getAbsolutePath())
					.append("/").append(FOLDER_REPORT).toString();
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath += FILE_REPORT;
			file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			// Passing false for ownerOnly makes the file readable by every app, so the mail app
			// can open the attachment through its file URI.
			file.setReadable(true, false);
			// Write the data to a file which then can be joined to the email
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
				// getBytes() encodes the XML with the platform default charset.
				fileOutputStream.write(report.getBytes());
				fileOutputStream.flush();
			} finally {
				fileOutputStream.close();
			}
			// The URI is set only after the write and close have succeeded. Any IOException leaves
			// it null, and the caller treats null as a failure.
			uri = Uri.fromFile(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uri;
	}
	
	/**
	 * Listener on the button sendReportButton
	 */
	private class OnSendReportButtonClick implements OnClickListener {
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			try {
				ReportData reportData = new ReportData();
				reportData.setPurchasePlace(purchasePlaceEditText.getText()
						.toString());
				reportData.setComment(commentEditText.getText().toString());
				// The report pairs the user's input with the response held in a static field of
				// ResultActivity, so it reflects whatever result that screen last stored.
				ReportRequest request = new ReportRequest(reportData,
						ResultActivity.response);
				String xml = request
						.serialize(ReportActivity.this.getApplicationContext());
				Uri reportUri = getReportUri(xml);
				if (reportUri == null) {
					Utils.showMessage(ReportActivity.this, null,
							getString(R.string.unable_to_send_report));
					return;
				}
				// The attachments are, in order, the picture URI built from currentPicture and the
				// XML report URI.
				Intent intent = IntentUtils.createMailIntent(
						REPORT_EMAIL,
						getString(R.string.report_subject),
						getMailContent(),
						new Uri[] {
								BitmapUtils.getImageUri(
										getApplicationContext(), currentPicture),
								reportUri });
				// Starting the mail for a result lets onActivityResult clean up the report file
				// once the mail app returns.
				startActivityForResult(intent, REQUEST_SEND_REPORT);
			} catch (XmlException e) {
				e.printStackTrace();
				Utils.showMessage(ReportActivity.this, null,
						getString(R.string.unable_to_send_report));
			}
		}
	}
	
	/**
	 * Listener on takePictureButton
	 *
	 */
	private class OnTakePictureButtonClick implements OnClickListener {
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// The capture intent is started only if some activity can handle it. Otherwise a long
			// toast says the function is not supported by the device.
			if (Utils.canHandleEvent(getApplicationContext(),
					MediaStore.ACTION_IMAGE_CAPTURE)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, REQUEST_PICTURE);
			} else {
				Toast.makeText(getApplicationContext(),
						"Fonction non support\u00e9e par votre appareil !",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
