/*
 * Wraps an HTML fragment (such as a goods description) into a page that fits the screen width.
 */
package com.jaldenex.property.image;

public class HtmlUtil {

    public static String toHtml(String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}body{margin:8px}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }
}
