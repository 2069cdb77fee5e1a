package com.jaldetor.ddorigin.exception;

/**
 * Extends Throwable, not Exception, so catch (Exception) does not catch it. The cause sits in its
 * own field, not in Throwable, so getCause returns null.
 */
public class OriginException extends Throwable {

    private static final long serialVersionUID = 1L;

    /** L'erreur de type reseau */
    public static final int   NETWORK_ERROR           = 1;

    /** L'erreur se produit pendant la creation du XmlStreamReader */
    public static final int   STREAM_READER_EXCEPTION = 2;

    /** L'erreur se produit pendant la creation du XML */
    public static final int   XML_ERROR               = 3;

    /** Le type d ereur */
    private int               error;

    /** L'exception */
    private Exception         e;

    /**
     * Construit une nouvelle exception de type OriginException
     * 
     * @param error
     *            Le type d'erreur
     * @param e
     *            L'exception souleve
     */
    public OriginException(int error, Exception e) {
        this.error = error;
        // This may be null, as for a non-200 HTTP status.
        this.e = e;
    }

    /**
     * @return the error
     */
    public int getError() {
        return this.error;
    }

    /**
     * @return the exception
     */
    public Exception getException() {
        return this.e;
    }

}
