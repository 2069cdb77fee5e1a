package com.jaldetor.ddorigin.exception;

public class XmlException extends OriginException {

    private static final long serialVersionUID = 1L;

    /** Le code XML concerné */
    private final String xml;

    /**
     * Construit une nouvelle exception de type XmlException
     * 
     * @param error
     *            Le type d'erreur
     * @param e
     *            L'exception souleve
     */
    public XmlException(int error, Exception e) {
        // With this constructor getXml returns null.
        this(error, e, null);
    }

    /**
     * Construit une nouvelle exception de type XmlException
     * 
     * @param error
     *            Le type d'erreur
     * @param e
     *            L'exception souleve
     * @param xml
     *            Le code XML concerne
     */
    public XmlException(int error, Exception e, String xml) {
        super(error, e);
        // This is the XML text involved in the failure, when the thrower has it.
        this.xml = xml;
    }

    /**
     * @return The xml that throw the exception
     */
    public String getXml() {
        return this.xml;
    }

}
