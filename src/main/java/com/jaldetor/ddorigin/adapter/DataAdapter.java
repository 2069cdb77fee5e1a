package com.jaldetor.ddorigin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldetor.ddorigin.R;
import com.jaldetor.ddorigin.listener.PictureLoadingListener;
import com.jaldetor.ddorigin.response.Data;
import com.jaldetor.ddorigin.task.PictureLoadingTask;

import java.util.ArrayList;

/**
 * Lists Data items as rows showing label, value, an optional validation icon and a preview picture
 * that is loaded in the background.
 */
public class DataAdapter extends BaseAdapter {

    /** Tableau de données contenant les résultats */
    private ArrayList<Data> data;
    /** Objet servant à instancier les layouts */
    private LayoutInflater inflater;

    /**
     * Construit un nouvel objet DataAdapter
     * 
     * @param c
     *            Le context courant
     * @param data
     *            Le tableau de données
     */
    public DataAdapter(Context c, ArrayList<Data> data) {
        // The list is kept by reference, so the caller's later changes show up after updateInfo.
        this.data = data;
        // Clearing every failure flag gives each preview one fresh load attempt each time an
        // adapter is built on this list.
        for (Data item : this.data) {
            item.setPreviewLoadFailed(false);
        }
        inflater = LayoutInflater.from(c);
    }

    /**
     * Permet de mettre à jour la liste des données en utilisant le tableau de
     * données
     */
    public void updateInfo() {
        // Call this after changing the list given to the constructor so that the rows are rebuilt.
        notifyDataSetChanged();
    }

    public View getView(int position, View convertview, ViewGroup group) {

        // Si la vue n'existe pas on la crée
        if (convertview == null) {
            // A row is inflated only when there is no recycled row to reuse.
            convertview = inflater.inflate(R.layout.info_view, null);
        }

        // On recupere l'info a la position demandé
        final Data data = (Data) getItem(position);

        // On recupere le TextView et on lui donne le texte voulu
        TextView tv = (TextView) convertview.findViewById(R.id.labelTextView);
        tv.setText(data.getLabel());

        // On recupere le TextView et on lui donne le texte voulu
        tv = (TextView) convertview.findViewById(R.id.valueTextView);
        tv.setText(data.getValue());

        // On recupere l'image representant l'etat
        ImageView valide = (ImageView) convertview
                .findViewById(R.id.statusImageView);
        // State 0 shows the question icon, 1 green and 2 red. Any other value leaves the icon the
        // row already had.
        if (data.isNeedValidation() == false) {
            valide.setVisibility(View.GONE);
        } else {
            valide.setVisibility(View.VISIBLE);
            // On change l'image en fonction de l'etat
            switch (data.getState()) {
            case Data.STATE_UNKNOWN:
                valide.setImageResource(R.drawable.question);
                break;
            case Data.STATE_VALID:
                valide.setImageResource(R.drawable.green);
                break;
            case Data.STATE_NOT_VALID:
                valide.setImageResource(R.drawable.red);
                break;
            }
        }

        // On recupere la barre de progression et l'image de preview
        final ProgressBar progress = (ProgressBar) convertview
                .findViewById(R.id.pictureProgressBar);
        final ImageView picture = (ImageView) convertview
                .findViewById(R.id.pictureImageView);

        // On recupere la preview
        final Bitmap bmp = data.getPreview();

        // On charge l'image
        loadImage(data, progress, picture, bmp, false);

        return convertview;
    }

    /**
     * Charge la picture
     * 
     * @param data
     * @param progress
     * @param picture
     * @param bmp
     * @param retry
     */
    private void loadImage(final Data data, final ProgressBar progress,
            final ImageView picture, final Bitmap bmp, boolean retry) {

        // The row's picture now belongs to this item; a load started for an earlier item leaves it.
        picture.setTag(data);
        // Si on a pas d'url de preview
        if (data.getPreviewUrl() == null) {
            // With no preview URL the picture keeps its layout space but shows nothing, and the
            // spinner is hidden.
            progress.setVisibility(View.GONE);
            picture.setVisibility(View.INVISIBLE);
        } else if (!data.isPreviewLoadFailed() || retry) {

            // A cached bitmap is shown directly. A failed item is only loaded again when retry is
            // true, which only the tap on the not-found image passes.
            if (bmp == null) {

                // The callbacks swap the spinner and the picture while the task runs.
                PictureLoadingTask task = new PictureLoadingTask(
                        new PictureLoadingListener() {

                            @Override
                            public void onStart() {
                                progress.setVisibility(View.VISIBLE);
                                picture.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFinish(final Bitmap bmp) {
                                // The row was recycled for another item: only this item keeps the
                                // result.
                                if (picture.getTag() != data) {
                                    if (bmp == null)
                                        data.setPreviewLoadFailed(true);
                                    else
                                        data.setPreview(bmp);
                                    return;
                                }
                                progress.setVisibility(View.GONE);
                                picture.setVisibility(View.VISIBLE);

                                if (bmp == null) {
                                    // Once this flag is set, getView no longer starts a load for
                                    // this item, and only a tap retries.
                                    data.setPreviewLoadFailed(true);
                                    picture.setImageResource(R.drawable.picture_not_found);
                                    picture.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // This bmp is the null result, so the retry always
                                            // takes the download branch again.
                                            loadImage(data, progress, picture, bmp, true);
                                        }
                                    });
                                } else {
                                    // Storing the bitmap on the item lets later getView calls skip
                                    // the download.
                                    data.setPreview(bmp);
                                    picture.setImageBitmap(bmp);
                                    // This removes the retry listener a recycled row may still
                                    // carry from a failed item.
                                    picture.setOnClickListener(null);
                                }
                            }

                        }, 100, 100

                );

                task.execute(data.getPreviewUrl());
            } else {
                progress.setVisibility(View.GONE);
                picture.setVisibility(View.VISIBLE);
                picture.setImageBitmap(bmp);
                picture.setOnClickListener(null);
            }
        } else {
            // A failed item shows the not-found image again, and a tap retries its load.
            progress.setVisibility(View.GONE);
            picture.setVisibility(View.VISIBLE);
            picture.setImageResource(R.drawable.picture_not_found);
            picture.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadImage(data, progress, picture, null, true);
                }
            });
        }
    }

    // ---------------------------------------------------------------
    // GETTERS && SETTERS
    // ---------------------------------------------------------------
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
}
