/*
 * Sends form-encoded POST requests and returns the first line of the reply as a string. post
 * builds the URL, may swap the host by a system property, writes the body made by encodeParams,
 * and reads the reply only on HTTP 200. Thrown errors and bad statuses both come back as the same
 * fixed string, so callers tell success from failure by content alone. Each call overwrites the
 * connection and stream fields, so one instance carries the state of its latest request.
 */
package app.listeners;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/*HTTP表单数据封装客户端*/
public class HttpFormClient {
    public URL url;
    public OutputStream outputStream;
    public BufferedWriter writer;
    public String encodedParams;
    /**
     * Reused between calls; encodeParams resets its length first.
     */
    public StringBuilder paramBuilder = new StringBuilder();
    public BufferedReader reader;
    public String response = "";

    public String encodeParams(HashMap<String, String> hashMap) throws UnsupportedEncodingException {
        paramBuilder.setLength(0);
        // Every pair, the first included, is preceded by "&". So {phone=111} gives "&phone=111",
        // and an empty map gives an empty body. Pair order follows HashMap iteration, not
        // insertion.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            paramBuilder.append("&");
            paramBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            paramBuilder.append("=");
            // A null key or value makes URLEncoder throw, and post reports that as its failure
            // string.
            paramBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        encodedParams = paramBuilder.toString();
        return encodedParams;
    }

    public String post(HashMap<String, String> hashMap, String uRL) {
        HttpURLConnection httpURLConnection = null;
        try {
            url = new URL(uRL);
            //设置了 tongwei.server 时，改用该服务器（保留路径）
            if (System.getProperty("tongwei.server") != null) url = new URL(System.getProperty("tongwei.server") + url.getFile());

            httpURLConnection = (HttpURLConnection) url.openConnection();

            // Both the connect and read timeouts are 14 seconds.
            httpURLConnection.setReadTimeout(14000);
            httpURLConnection.setConnectTimeout(14000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            outputStream = httpURLConnection.getOutputStream();

            writer = new BufferedWriter(
                    new OutputStreamWriter(outputStream, "UTF-8"));

            writer.write(encodeParams(hashMap));

            writer.flush();

            writer.close();

            outputStream.close();

            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                // Only the first line is returned; an empty body makes readLine return null.
                response = reader.readLine();

            } else {

                // Any status other than 200 gets the same string as a thrown error.
                response = "Something Went Wrong";
            }

        } catch (Exception e) {
            e.printStackTrace();
            response = "Something Went Wrong";
        } finally {
            // disconnect runs whether or not the request succeeded.
            if (httpURLConnection != null) httpURLConnection.disconnect();
        }

        return response;
    }
}
