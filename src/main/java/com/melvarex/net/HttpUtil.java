/*
 * Performs blocking HttpURLConnection requests and returns either the whole response or null.
 * getString and downloadBytes send a GET and return text or raw bytes. postForm joins a map into a
 * key=value body, while postString sends a body the caller builds; both return the reply text.
 * Each method opens its own connection and closes its readers, writers and connection in finally.
 * Every I/O failure becomes a printed stack trace and a null result, so callers must check for
 * null rather than catch exceptions.
 */
package com.melvarex.net;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class HttpUtil {

    /**
     * Reads a GET response as UTF-8 text. Its connect and read timeouts are 3 seconds, much
     * shorter than the 20 seconds the other methods allow. Returns null when the URL is malformed,
     * the server cannot be reached or times out, or getInputStream throws for an HTTP error
     * status.
     */
    public static String getString(String urlStr) {
        StringBuilder response = new StringBuilder();
        String res1 = null;
        URL url;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setReadTimeout(3000);
            conn.setConnectTimeout(3000);
            conn.setUseCaches(false);
            conn.connect();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String temp = null;

            // readLine strips line terminators and they are not added back, so a reply of "a\nb"
            // comes back as "ab"; single-line bodies such as JSON are unaffected.
            while ((temp = reader.readLine()) != null) {
                response.append(temp);
            }
            // res1 is set only after the whole body has been read, so a failure partway through
            // still yields null instead of a partial string.
            res1 = response.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res1;
    }

    /**
     * Fetches a GET response as raw bytes with 20-second timeouts. Returns null on any failure and
     * an empty array when the server sends an empty body.
     */
    public static byte[] downloadBytes(String urlStr) {
        URL url;
        HttpURLConnection conn = null;
        BufferedInputStream reader = null;
        byte[] bytes = null;
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setUseCaches(false);
            conn.connect();
            InputStream input = conn.getInputStream();
            reader = new BufferedInputStream(input);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = -1;
            // Copies in 2048-byte blocks until read reports -1 at end of stream, and writes only
            // the len bytes actually read. A 5000-byte body therefore arrives as blocks of 2048,
            // 2048 and 904.
            while ((len = reader.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
            conn.disconnect();
            input.close();
            bytes = bo.toByteArray();
            bo.flush();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Sends forms as a POST body and returns the reply as one UTF-8 string with line breaks
     * removed, or null on failure. The body is built outside the try, so a null map throws before
     * any connection is made.
     */
    public static String postForm(String urlStr, Map<String, String> forms) {
        URL url;
        HttpURLConnection conn = null;
        StringBuilder body = new StringBuilder();
        StringBuilder response = new StringBuilder();
        PrintWriter out = null;
        BufferedReader reader = null;
        // Pairs are joined in the map's iteration order as key=value separated by &, with no URL
        // encoding, so callers must pass values that are already encoded. {a=1, b=2} gives
        // "a=1&b=2", and an empty map gives an empty body.
        for (String s : forms.keySet()) {
            if (body.length() != 0)
                body.append("&");
            body.append(s).append("=").append(forms.get(s));
        }
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // setDoOutput must be true before connect, otherwise getOutputStream below is refused
            // with a ProtocolException.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setUseCaches(false);
            conn.connect();

            // PrintWriter encodes with the platform default charset, unlike the UTF-8 used to read
            // the reply. The flush pushes the body out before getInputStream waits for the
            // response.
            out = new PrintWriter(conn.getOutputStream());
            out.print(body.toString());
            out.flush();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String temp;

            while ((temp = reader.readLine()) != null) {
                response.append(temp);
            }
            // The finally block still runs after this value is computed, closing the streams and
            // connection before the caller receives the string.
            return response.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Follows the same request flow as postForm, but the caller supplies the whole body, such as a
     * JSON string or an already joined form. A null params makes PrintWriter send the text "null".
     */
    public static String postString(String urlStr, String params) {
        URL url;
        HttpURLConnection conn = null;
        StringBuilder response = new StringBuilder();
        PrintWriter out = null;
        BufferedReader reader = null;
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setUseCaches(false);
            conn.connect();

            out = new PrintWriter(conn.getOutputStream());
            out.print(params);
            out.flush();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String temp;

            while ((temp = reader.readLine()) != null) {
                response.append(temp);
            }
            return response.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
