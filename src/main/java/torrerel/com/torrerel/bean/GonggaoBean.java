/*
 * Models the notice list reply, which is nested twice: the outer data object holds an inner data
 * list, and each notice in it carries a title, a creation time and content as strings.
 */
package torrerel.com.torrerel.bean;

import java.util.List;

/**
 * 公告列表 {"data":{"data":[...]}}
 */
public class GonggaoBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A single notice; the creation time stays a raw string, so any sorting or formatting is
         * left to the code that reads it.
         */
        public static class DataBean {
            private String notice_title;
            private String notice_create_time;
            private String notice_content;

            public String getNotice_title() {
                return notice_title;
            }

            public String getNotice_create_time() {
                return notice_create_time;
            }

            public String getNotice_content() {
                return notice_content;
            }
        }
    }
}
