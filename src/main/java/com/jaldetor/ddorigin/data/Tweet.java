package com.jaldetor.ddorigin.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldetor.ddorigin.i.IJson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the date and the text are kept from the JSON object.
 */
public class Tweet implements Parcelable, IJson {

    /** Date du tweet */
    private String date;

    /** Texte du tweet */
    private String text;

    public static final Parcelable.Creator<Tweet> CREATOR = new Parcelable.Creator<Tweet>() {

        @Override
        public Tweet createFromParcel(Parcel in) {
            return new Tweet(in);
        }

        @Override
        public Tweet[] newArray(int size) {
            return new Tweet[size];
        }
    };

    public Tweet() {
    }

    /**
     * Reads date then text, the order of writeToParcel.
     */
    private Tweet(Parcel in) {
        this.date = in.readString();
        this.text = in.readString();
    }

    @Override
    public void jsonParse(JSONObject json) throws JSONException {
        // The raw created_at value is replaced by its reformatted form, which is null if it cannot
        // be parsed.
        this.date = json.getString("created_at");
        this.date = convertDate(this.date);
        this.text = json.getString("text");
    }

    /**
     * This body is empty, so nothing is written.
     */
    @Override
    public void jsonSerialize() throws JSONException {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Date is written before text, so a reader must read them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.text);
    }

    /**
     * Converti la date renvoyé par le webservice
     * 
     * @param date
     *            La date à converti
     * @return La date convertie
     */
    private String convertDate(String date) {
        // Returns null when the input is null or fails to parse. A parse error is only printed.
        String out = null;

        if (date != null) {
            try {
                // Parsing de la date
                SimpleDateFormat in = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.ENGLISH);
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Formatage de la date
                SimpleDateFormat otherFormat = new SimpleDateFormat("d MMMMM yyyy HH:mm");
                // Récupération de la date
                Date d = in.parse(date);
                // Formatage final de la date
                out = otherFormat.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return out;
    }

    // ---------------------------------------------------------------
    // GETTERS && SETTERS
    // ---------------------------------------------------------------

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }
}
