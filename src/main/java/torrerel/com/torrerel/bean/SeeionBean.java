/*
 * Models the session reply, where data holds a ztb object whose five string fields carry two
 * company ids, the session id, an sso address and a business type.
 */
package torrerel.com.torrerel.bean;

/**
 * 会话信息 {"data":{"ztb":{...}}}
 */
public class SeeionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ZtbBean ztb;

        public ZtbBean getZtb() {
            return ztb;
        }

        /**
         * company_id and com_id are separate strings, and nothing in this class links or checks
         * them against each other.
         */
        public static class ZtbBean {
            private String company_id;
            private String com_id;
            private String session_id;
            /**
             * sso_url is kept as a plain string and is neither parsed nor validated here.
             */
            private String sso_url;
            private String bus_type;

            public String getCompany_id() {
                return company_id;
            }

            public String getCom_id() {
                return com_id;
            }

            public String getSession_id() {
                return session_id;
            }

            public String getSso_url() {
                return sso_url;
            }

            public String getBus_type() {
                return bus_type;
            }
        }
    }
}
