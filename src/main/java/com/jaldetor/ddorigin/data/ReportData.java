/*
 * Holds the purchase place and comment the user enters. ReportRequest writes them as the
 * PURCHASEPLACE and COMMENT tags.
 */
package com.jaldetor.ddorigin.data;

public class ReportData {

    /** Le lieu d'achat */
    private String purchasePlace;

    /** L'avis fourni */
    private String comment;

    public String getPurchasePlace() {
        return purchasePlace;
    }

    public void setPurchasePlace(String purchasePlace) {
        this.purchasePlace = purchasePlace;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
