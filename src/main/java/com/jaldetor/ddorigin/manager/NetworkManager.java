package com.jaldetor.ddorigin.manager;

import com.jaldetor.ddorigin.exception.NetworkException;
import com.jaldetor.ddorigin.exception.OriginException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * One lazily created instance, so all posts share a single DefaultHttpClient.
 */
public class NetworkManager {

    /** Le singleton */
    private static NetworkManager instance;

    /** Le client HTTP */
    private HttpClient            http;

    /**
     * Initialise le client HTTP
     */
    private NetworkManager() {
        init();
    }

    /**
     * Envoi une requete POST et retourne la reponse vers le serveur
     * 
     * @param url
     *            L'url du serveur
     * @param content
     *            Le contenu de la requete
     * @return La reponse renvoye par le serveur
     * @throws NetworkException
     */
    public HttpResponse post(String url, String content) throws NetworkException {
        try {
            HttpPost post = new HttpPost(url);
            if (content != null) {
                // getBytes uses the platform default charset for the body. A null content sends a
                // POST with no body.
                ByteArrayEntity entity = new ByteArrayEntity(content.getBytes());
                post.setEntity(entity);
            }

            // This blocks until the server answers.
            HttpResponse response = http.execute(post);

            // Any status other than 200, including other 2xx codes, becomes NETWORK_ERROR with no
            // cause.
            switch (response.getStatusLine().getStatusCode()) {
            case HttpStatus.SC_OK:
                break;
            default:
                // Releases the connection, which the client would otherwise keep for this answer.
                post.abort();
                throw new NetworkException(OriginException.NETWORK_ERROR, null);
            }

            // The caller reads the entity of the returned response.
            return response;
        } catch (ClientProtocolException e) {
            throw new NetworkException(OriginException.NETWORK_ERROR, e);
        } catch (IOException e) {
            throw new NetworkException(OriginException.NETWORK_ERROR, e);
        }
    }

    /**
     * Initialise le client HTTP
     */
    private void init() {
        http = new DefaultHttpClient();
    }

    /**
     * @return the instance
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

}
