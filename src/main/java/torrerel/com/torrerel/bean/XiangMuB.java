/*
 * Models the hot tender list reply, in which an outer data object wraps an inner list of projects.
 * Each project has a title, type, area, company name, application deadline and image, all held as
 * strings.
 */
package torrerel.com.torrerel.bean;

import java.util.List;

/**
 * 火热招标列表 {"data":{"data":[...]}}
 */
public class XiangMuB {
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
         * A single project entry; project_apply_endtime and project_img stay raw strings, so
         * parsing the date and loading the image are left to the code that reads them.
         */
        public static class DataBean {
            private String project_title;
            private String em_type;
            private String project_area;
            private String company_name;
            private String project_apply_endtime;
            private String project_img;

            public String getProject_title() {
                return project_title;
            }

            public String getEm_type() {
                return em_type;
            }

            public String getProject_area() {
                return project_area;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getProject_apply_endtime() {
                return project_apply_endtime;
            }

            public String getProject_img() {
                return project_img;
            }
        }
    }
}
