package com.jaldetor.ddorigin.exception;

/**
 * OriginException for HTTP failures. NetworkManager always passes NETWORK_ERROR.
 */
public class NetworkException extends OriginException {

    private static final long serialVersionUID = 1L;

    /**
     * Construit une nouvelle exception de type NetworkException
     * 
     * @param error
     *            Le type d'erreur
     * @param e
     *            L'exception souleve
     */
    public NetworkException(int error, Exception e) {
        super(error, e);
    }

}
