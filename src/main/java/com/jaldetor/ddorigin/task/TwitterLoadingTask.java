/*
 * Downloads the fixed timeline URL as a JSON array and turns each element into a Tweet, in order.
 * onStart runs before the download, and onFinish gets the list on the UI thread. A non-200 status,
 * an I/O error, or malformed JSON in any element gives null rather than a partial list.
 */
package com.jaldetor.ddorigin.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldetor.ddorigin.data.Tweet;
import com.jaldetor.ddorigin.listener.TwitterLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads the account's timeline in the background. The listener gets an empty list for an empty
 * feed and null when loading or reading fails.
 */
public class TwitterLoadingTask extends AsyncTask<Void, Void, ArrayList<Tweet>> {

    /** Le fil du compte ouvert par le titre des actualites */
    private static final String TIMELINE_URL = "http://api.twitter.com/1/statuses/user_timeline.json?screen_name=ExampleAccount";

    private TwitterLoadingListener listener;

    public TwitterLoadingTask(Context c, TwitterLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected ArrayList<Tweet> doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(TIMELINE_URL).openConnection();
            try {
                // Any status other than 200 ends the load with null, and the finally block still
                // disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                JSONArray json = new JSONArray(read(connection.getInputStream()));
                ArrayList<Tweet> tweets = new ArrayList<Tweet>();
                for (int i = 0; i < json.length(); i++) {
                    Tweet tweet = new Tweet();
                    tweet.jsonParse(json.getJSONObject(i));
                    tweets.add(tweet);
                }
                return tweets;
            } finally {
                // This runs on every exit from the inner try, including the early null return and
                // thrown exceptions.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Tweet> tweets) {
        listener.onFinish(tweets);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks, then decodes all the bytes at once as
     * UTF-8, so a multi-byte character split across two chunks still decodes whole.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

}
