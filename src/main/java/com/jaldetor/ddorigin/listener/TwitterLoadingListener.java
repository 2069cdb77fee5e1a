package com.jaldetor.ddorigin.listener;

import com.jaldetor.ddorigin.data.Tweet;

import java.util.ArrayList;

/**
 * onStart runs before the load and onFinish receives the loaded tweets.
 */
public interface TwitterLoadingListener {

    /**
     * Appele avant le chargement des tweets
     */
    public void onStart();

    /**
     * Appele apres le chargement des tweets
     * 
     * @param tweets
     *            La liste des tweets chargee
     */
    public void onFinish(ArrayList<Tweet> tweets);

}
