/*
 * Fetches one URL with a GET request from a default Apache HttpClient and streams the response
 * body into a local file. Any failure is rethrown as a RuntimeException that names both the URL
 * and the target path, so callers do not have to handle checked exceptions.
 */
package de.lormetia.html.download.binary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class SimpleBinaryFileDownloader {
    public static void downloadBinaryFile(String url, String filePath) {
        try {
            tryToDownloadBinaryFile(url, filePath);
        } catch (Exception exception) {
            throw new RuntimeException("Fehler beim Versuch die Datei unter der URL '" + url
                    + "' herunterzuladen und unter der Datei '" + filePath+ "' abzuspeichern.", exception);
        }
    }

    private static void tryToDownloadBinaryFile(String url, String filePath)
            throws ClientProtocolException, IOException {
        File file = new File(filePath);

        CloseableHttpClient httpclient = HttpClients.createDefault();
        HttpGet httpget = new HttpGet(url);
        // try-with-resources closes the response and the file stream. When the response has no
        // entity, no file is written; otherwise a file already at filePath is overwritten.
        try (CloseableHttpResponse response = httpclient.execute(httpget)) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                try (FileOutputStream outstream = new FileOutputStream(file)) {
                    entity.writeTo(outstream);
                }
            }
        }
    }
}
