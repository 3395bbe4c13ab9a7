/*
 * Reply of one help entry: its HTML text.
 */
package com.jaldenex.property.entities.market;

/**
 * Nests data, then help, then the HTML content string; reading content means checking data and
 * help for null first.
 */
public class MarketHelpDetailResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HelpBean help;

        public HelpBean getHelp() {
            return help;
        }
    }

    public static class HelpBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
