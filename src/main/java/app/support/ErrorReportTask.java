/*
 * Posts one error report in the background as a form body to error.php. The body holds the app
 * name and version from AppConstant's preferences, the label in params[0], the message in
 * params[1], and the device brand and model. Returns true once the server's reply opens and false
 * on any exception, such as fewer than two params.
 */
package app.support;

import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorReportTask extends AsyncTask<String, Void, Boolean> {

    @Override
    public Boolean doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            String data = URLEncoder.encode("appname", "UTF-8");
            String appName = AppConstant.getPreferences().getString("appname", "");
            data += "=" + URLEncoder.encode(appName + " ("
                    + AppConstant.getPreferences().getString("version", "") + ")", "UTF-8");
            data += "&" + URLEncoder.encode("classname", "UTF-8") + "=" + URLEncoder.encode(params[0], "UTF-8");
            data += "&" + URLEncoder.encode("error", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
            data += "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            data += "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8");
            URLConnection conn = new URL(AppConstant.getServerUrl() + "error.php").openConnection();
            // Gives up connecting after 25 s; a timeout lands in the catch and returns false.
            conn.setConnectTimeout(25000);
            Intrinsics.checkNotNullExpressionValue(conn, "conn");
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            // Opening the reply stream is what completes the exchange; the body is discarded.
            new BufferedReader(new InputStreamReader(conn.getInputStream())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
