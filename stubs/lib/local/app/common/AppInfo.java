package lib.local.app.common;

/**
 * Stand-in for the maker's app registry entry: the id the maker's SDK knows this app by.
 */
public class AppInfo {
    public static String appId = "10086";
}
