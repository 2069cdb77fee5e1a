package com.jaldetor.ddorigin.listener;

import com.jaldetor.ddorigin.exception.OriginException;
import com.jaldetor.ddorigin.response.OriginResponse;

/**
 * Each step callback gets null on success. onFinish gets null when an earlier step failed.
 */
public interface OnComputeCodeEvent {

    /**
     * @param e
     *            The origin exception if an error occurred else null
     */
    public void onConnectionFinish(OriginException e);
    
    /**
     * @param e
     *            The origin exception if an error occurred else null
     */
    public void onAuthCodeFinish(OriginException e);
    
    /**
     * @param e
     *            The origin exception if an error occurred else null
     */
    public void onAuthIssuerFinish(OriginException e);
    
    /**
     * @param e
     *            The origin exception if an error occurred else null
     */
    public void onCheckInfoFinish(OriginException e);
    
    /**
     * Appele quand on a fini de recuperer les differentes donnees et leur validations
     * 
     * @param response
     *            The origin response if the previous task no error occurred, else null
     */
    public void onFinish(OriginResponse response);
    
}
