/*
 * Downloads an XML list of apps from the server into AppConstant.pendingItems, then posts a view
 * report naming the app, its version and package, and the device brand and model. The task runs
 * onPreExecute on the UI thread, then doInBackground on a worker thread, which calls parseApps
 * before sendView. Both methods send any exception message to ErrorReportTask under a label naming
 * the step. onPostExecute adds nothing.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.ixritro.waterfallphotoeditor.SplashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppsXmlParserTask extends AsyncTask<String, Void, Boolean> {

    public final SplashActivity activity;

    /**
     * Record being filled. Each <app> start tag replaces it, and the constructor gives an initial
     * one, so child tags before any <app> do not write to null.
     */
    public AppInfo appInfo;

    public final void parseApps(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        InputStreamReader reader = null;
        try {
            String name = "";
            int eventType;
            boolean appsEnded=false;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            Intrinsics.checkNotNullExpressionValue(factory, "XmlPullParserFactory.newInstance()");
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            Intrinsics.checkNotNullExpressionValue(xmlPullParser, "factory.newPullParser()");
            URLConnection connection = new URL(url).openConnection();
            reader = new InputStreamReader(connection.getInputStream());
            xmlPullParser.setInput(reader);
            eventType = xmlPullParser.getEventType();
            // Stops at the end of the document or at the closing </apps> tag, whichever comes
            // first; anything after </apps> is not read.
            while (eventType != XmlPullParser.END_DOCUMENT && !appsEnded) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = xmlPullParser.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "xmlPullParser.name");
                        if (name.equals("apps")) {
                            // Each <apps> start tag replaces the list, so a feed with two <apps>
                            // blocks keeps only the second.
                            AppConstant.pendingItems = new ArrayList<>();
                        } else if (name.equals("app")) {
                            this.appInfo = new AppInfo();
                        } else if (name.equals("appname")) {
                            // nextText leaves the parser on this element's end tag, and next()
                            // below steps past it, so the END_TAG branch never sees appname,
                            // appurl or iconurl.
                            String text = xmlPullParser.nextText();
                            Intrinsics.checkNotNullExpressionValue(text, "xmlPullParser.nextText()");
                            this.appInfo.appName = text;
                        } else if (name.equals("appurl")) {
                            String text = xmlPullParser.nextText();
                            Intrinsics.checkNotNullExpressionValue(text, "xmlPullParser.nextText()");
                            this.appInfo.appUrl = text;
                        } else if (name.equals("iconurl")) {
                            String text = xmlPullParser.nextText();
                            Intrinsics.checkNotNullExpressionValue(text, "xmlPullParser.nextText()");
                            this.appInfo.iconUrl = text;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // When getName is null, name keeps its last value, so the checks below
                        // test the previous tag.
                        if (xmlPullParser.getName()!=null) {
                            name = xmlPullParser.getName();
                            Intrinsics.checkNotNullExpressionValue(name, "xmlPullParser.name");
                        }
                        if (name.equals("app")) {
                            // The current appInfo object goes into the list; the next <app> tag
                            // makes a fresh one, so earlier entries are not overwritten.
                            AppConstant.pendingItems.add(this.appInfo);
                        } else if (name.equals("apps")) {
                            appsEnded = true;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"AppsXmlDataParser - parseXmlDataApps",e.getLocalizedMessage()});
        } finally {
            // The feed is closed however parsing ends; reader is null if the connection failed.
            try {
                if (reader != null) reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public Boolean doInBackground(String... params) {
        // The params themselves are not read.
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            // parseApps and sendView catch their own errors, so a failure there does not make this
            // return false.
            parseApps(AppConstant.getServerUrl() + "apps1.php");
            sendView();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }

    public AppsXmlParserTask(SplashActivity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.appInfo = new AppInfo();
    }

    public final void sendView() {
        try {
            String data = URLEncoder.encode("appname", "UTF-8");
            String appName = AppConstant.getPreferences().getString("appname", "");
            // Example: name "Editor" and version "2.1" give appname=Editor+%282.1%29; missing
            // preference keys give empty strings.
            data += "=" + URLEncoder.encode(appName + " (" + AppConstant.getPreferences().getString("version", "") + ")", "UTF-8");
            data += "&" + URLEncoder.encode("packagename", "UTF-8") + "=" + URLEncoder.encode(AppConstant.getPreferences().getString("package", ""), "UTF-8");
            data += "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            data += "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8");
            URLConnection conn = new URL(AppConstant.getServerUrl() + "view.php").openConnection();
            Intrinsics.checkNotNullExpressionValue(conn, "conn");
            // setDoOutput makes the connection send the body as a POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            // Opening the input stream completes the request and waits for the server's reply; the
            // reply body is not read.
            new BufferedReader(new InputStreamReader(conn.getInputStream())).close();
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"AppsXmlDataParser - SendView",e.getLocalizedMessage()});
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The file is named after the package.
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "activity.getSharedPrefer…ame,Context.MODE_PRIVATE)");
        // This must happen before doInBackground, because sendView and ErrorReportTask read these
        // preferences on the background thread.
        AppConstant.setPreferences(preferences);
    }
}
