/*
 * Feeds a list view with tweets from a list held by reference, not copied. Each row uses the
 * platform's two-line item layout, with the tweet's date on the first line and its text on the
 * second. A row handed back for reuse is refilled instead of inflated again.
 */
package com.jaldetor.ddorigin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetor.ddorigin.data.Tweet;

import java.util.ArrayList;

public class TweetAdapter extends BaseAdapter {

    /** Tableau de données contenant les résultats */
    private ArrayList<Tweet> tweets;
    /** Objet servant à instancier les layouts */
    private LayoutInflater  inflater;

    public TweetAdapter(Context c, ArrayList<Tweet> tweets) {
        this.tweets = tweets;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return this.tweets.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when earlier items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            // Both text views are set below, so a reused row never shows the previous tweet's date
            // or text.
            v = inflater.inflate(android.R.layout.simple_list_item_2, null);
        }

        final Tweet tweet = (Tweet) getItem(position);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText(tweet.getDate());
        tv = (TextView) v.findViewById(android.R.id.text2);
        tv.setText(tweet.getText());

        return v;
    }

}
