package com.jaldetor.ddorigin.i;

import org.xml.sax.Attributes;

/**
 * Filled from the attributes of one XML element. It has no relation to android.os.Parcelable.
 */
public interface IParcelable {

    /**
     * Parse l'objet en utilisant les attributs XML
     * 
     * @param attrs
     *            Les attributs XML
     */
    public void parse(Attributes attrs);

}
