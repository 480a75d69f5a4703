/*
 * Holds an app's name, link URL and icon URL, each starting as an empty string rather than null.
 */
package app.support;

public final class AppInfo {
    public String appName;
    public String appUrl;
    public String iconUrl;

    public AppInfo() {
        this.appName = "";
        this.appUrl = "";
        this.iconUrl = "";
    }
}
