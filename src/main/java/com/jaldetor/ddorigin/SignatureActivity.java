/*
 * Shows details of two certificates from ResultActivity.response: the CA certificate in the first
 * set of text views and the signing certificate in the second. updateCert appends each value after
 * the label already in its view, and uses the unknow string when a value is missing. The screen
 * closes at once when the response is gone.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldetor.ddorigin.response.Cert;
import com.jaldetor.ddorigin.response.Crl;
import com.jaldetor.ddorigin.util.Utils;

public class SignatureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ResultActivity.finishWithoutResponse(this))
			return;
		setContentView(R.layout.signature_activity);
		// Récupération des données:
		Cert cert = ResultActivity.response.getHead().getCertCa();
		TextView deliveredTo = (TextView) findViewById(R.id.deliveredToTextView);
		TextView endOfValidity = (TextView) findViewById(R.id.endOfValidityTextView);
		TextView certificateValidity = (TextView) findViewById(R.id.certificateValiditytextView);
		updateCert(cert, deliveredTo, endOfValidity, certificateValidity);
		cert = ResultActivity.response.getHead().getCertSign();
		deliveredTo = (TextView) findViewById(R.id.deliveredToTextView2);
		endOfValidity = (TextView) findViewById(R.id.endOfValidityTextView2);
		certificateValidity = (TextView) findViewById(R.id.certificateValiditytextView2);
		updateCert(cert, deliveredTo, endOfValidity, certificateValidity);
	}
	
	/**
	 * Appends to each view's current text, so a view's label from the layout, such as "Label",
	 * becomes "Label Name", or "Label " plus the unknow text when the name is null. Each view set
	 * is filled once per onCreate. cert and its CRL are used without null checks.
	 */
	private void updateCert(Cert cert, TextView deliveredTo, TextView endOfValidity, TextView certificateValidity) {
		String unknow = getString(R.string.unknow);
		
		String name = cert.getName() != null ? cert.getName() : unknow;
		name = deliveredTo.getText() + " " + name;
		deliveredTo.setText(name);
		
		String endDate = Utils.convertDate(cert.getDateEnd());
		// A null from Utils.convertDate is replaced by the unknow text.
		endDate = endOfValidity.getText() + " " + (endDate == null ? unknow : endDate);
		endOfValidity.setText(endDate);
		
		Crl crl = cert.getCrl();
		String crlLabel = crl.getLabel() != null ? crl.getLabel() : unknow;
		crlLabel = certificateValidity.getText() + " " + crlLabel;
		certificateValidity.setText(crlLabel);
	}
}
