/*
 * Holds an HTTP status code and the raw response stream, and can read that stream into a String.
 * getContentData consumes and closes the stream, so the body can be read through it only once.
 */
package com.garrilio.logta.classes;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class contains the response of the api: response code and content stream
 */
public class AppResponse {

    /**
     * Defaults to -1, but the only constructor always overwrites it with the status it is given.
     */
    public int nResponseCode = -1;
    public InputStream responseInputStream;

    public AppResponse(int statusCode, InputStream response) {
        nResponseCode = statusCode;
        responseInputStream = response;
    }

    public int getStatusCode() {
        return nResponseCode;
    }

    public InputStream getContent() {
        return responseInputStream;
    }

    /**
     * Reads line by line with the platform default charset and appends the system line separator
     * after every line, including the last: body "a\nb" gives "a" + sep + "b" + sep. Any exception
     * makes it return null.
     */
    public String getContentData() {

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getContent()));
            StringBuffer response = new StringBuffer("");
            String readLine = null;
            String line = System.getProperty("line.separator");
            while ((readLine = reader.readLine()) != null) {
                response.append(readLine);
                response.append(line);
            }
            reader.close();
            return response.toString();
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
