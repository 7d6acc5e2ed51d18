/*
 * Chooses the page subclass for a URL by comparing its lowercased form against fixed cloud TV
 * prefixes. The player prefix is tested first, then the detail prefix, and every other URL gets a
 * DefaultWebPage.
 */
package com.baidu.router.ui.component.cloudtv.page;

public class WebPageFactory {

    private WebPageFactory() {
    }

    public static AbstractWebPage createWebPage(String url) {
        AbstractWebPage page;
        if (isBaiduCloudTVPage(url)) {
            page = new BaiduCloudTVWebPage(url);
        } else if (isBaiduCloudTVDetailPage(url)) {
            page = new BaiduCloudTVDetailWebPage(url);
        } else {
            page = new DefaultWebPage(url);
        }
        return page;
    }

    private static boolean isBaiduCloudTVPage(String url) {
        // The prefix includes the fragment, so only player routes of that mobile site with that
        // "from" value match.
        return url.toLowerCase()
                .startsWith("http://tv.baidu.com/m?from=xiaodu#video/player");
    }

    private static boolean isBaiduCloudTVDetailPage(String url) {
        return url.toLowerCase().startsWith(
                "http://tv.baidu.com/m?from=xiaodu#video/detail/");
    }

    private static boolean isBaiduCloudTVModePage(String url) {
        String cloudTVUrl = "http://tv.baidu.com/m/";
        return (url.equalsIgnoreCase(cloudTVUrl));
    }
}
