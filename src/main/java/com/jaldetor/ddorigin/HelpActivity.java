/*
 * Reads the raw help resource whole as UTF-8 text and shows it as HTML in the layout's web view.
 */
package com.jaldetor.ddorigin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Shows the help page, res/raw/help.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		String html = "";
		try {
			InputStream in = getResources().openRawResource(R.raw.help);
			// The \A delimiter makes the whole stream a single token. An empty resource gives no
			// token, so the page stays empty, as it does when reading fails before any text is
			// taken.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			if (scanner.hasNext())
				html = scanner.next();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		WebView helpContents = (WebView) findViewById(R.id.help_contents);
		helpContents.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
}
