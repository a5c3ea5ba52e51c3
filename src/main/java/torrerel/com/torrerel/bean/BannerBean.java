/*
 * Models the carousel reply as a list of entries, each holding one icon string; getData returns
 * null if the field was never set.
 */
package torrerel.com.torrerel.bean;

import java.util.List;

/**
 * 轮播图 {"data":[{"icon":"..."}]}
 */
public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
