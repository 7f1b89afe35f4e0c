package com.veltafen.nooralkafeel;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches the first URL argument on a background thread and returns the body as one String, or
 * null if the URL is malformed or the connection or reading fails.
 */
public class ReceivingJSONData extends AsyncTask<String, Void, String> {
    protected ReceivingJSONData() {
    }

    @Override
    protected String doInBackground(String... strings) {
        // Receiving Data from URL
        return JsonConnection(strings[0]);
    }


    //in order to Receive JsonDate from URL
    private String JsonConnection(String myUrl) {

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        StringBuffer buffer = null;

        try {
            URL url = new URL(myUrl);

            // Create the request, and open the connection
            urlConnection = (HttpURLConnection) url.openConnection();

            // Set timeout time
            final int TimeOut = 5000;
            // Only the connect timeout is set; reading the response has no timeout of its own
            // here.
            urlConnection.setConnectTimeout(TimeOut);

            urlConnection.connect();


            // Read the input stream into a String
            InputStream inputStream = urlConnection.getInputStream();

            reader = new BufferedReader(new InputStreamReader(inputStream));

            buffer = new StringBuffer();
            String line;
            // readLine strips line terminators, so lines are joined with nothing between them.
            while ((line = reader.readLine()) != null) {

                buffer.append(line);


            }
        } catch (MalformedURLException e) {
            Log.e("ReceivingJSONData Class", "ERROR AT: ReceivingJSONData / URL");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A body cut off by a read error is not returned as if it were whole.
            buffer = null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The whole body, read without error
        if (buffer != null) {
            return buffer.toString();
        }

        // Reached after a bad URL, a failed connect or a read error.
        return null;
    }

}
