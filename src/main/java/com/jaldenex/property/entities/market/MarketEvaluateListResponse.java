/*
 * Reply of the goods evaluation list: the evaluations of one goods item and the counts of all,
 * good, middling and bad ones.
 */
package com.jaldenex.property.entities.market;

import java.util.List;

/**
 * Holds the evaluations of one goods item in goodsInfo, along with four ints. The ints read 0 when
 * the reply lacks them. ListBean is also the type of the featured evaluation in
 * MarketProdDetailEntity, so changing it changes that screen too.
 */
public class MarketEvaluateListResponse {

    private BaseBean data;

    public BaseBean getData() {
        return data;
    }

    public static class BaseBean {

        private List<ListBean> goodsInfo;
        /**
         * Taken as given; nothing here checks it against the sum of the other three counts.
         */
        private int allEvalCount;
        private int goodsEvalCount;
        private int genEvalCount;
        private int badEvalCount;

        public List<ListBean> getGoodsInfo() {
            return goodsInfo;
        }

        public int getAllEvalCount() {
            return allEvalCount;
        }

        public int getGoodsEvalCount() {
            return goodsEvalCount;
        }

        public int getGenEvalCount() {
            return genEvalCount;
        }

        public int getBadEvalCount() {
            return badEvalCount;
        }

        @Override
        public String toString() {
            // Prints only the counts; for example all 10, good 6, middling 3 and bad 1 give
            // "BaseBean{all=10, good=6, gen=3, bad=1}".
            return "BaseBean{all=" + allEvalCount + ", good=" + goodsEvalCount + ", gen=" + genEvalCount + ", bad=" + badEvalCount + "}";
        }

        /** One evaluation: who wrote it (name, photo, masked phone), its stars (1-5), text and time. */
        public static class ListBean {

            private String nickName;
            private String headPhoto;
            /**
             * An int, so it reads 0 when the reply lacks it, which lies below the 1-5 range.
             */
            private int star;
            private String content;
            private String addTime;
            private String phone;

            public String getNickName() {
                return nickName;
            }

            public String getHeadPhoto() {
                return headPhoto;
            }

            public int getStar() {
                return star;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
