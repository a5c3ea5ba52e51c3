/*
 * Models the login user reply, where num and msg sit beside a data object. Its ztb part holds the
 * company, user and role ids, the password field and an int expand_company_id.
 */
package torrerel.com.torrerel.bean;

/**
 * 登录用户信息 {"num":0,"msg":"...","data":{"ztb":{...}}}
 */
public class YonghuBean {
    private int num;
    private String msg;
    private DataBean data;

    public int getNum() {
        return num;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ZtbBean ztb;

        public ZtbBean getZtb() {
            return ztb;
        }

        public static class ZtbBean {
            private String company_id;
            private String user_id;
            private String role_id;
            private String user_passwd;
            /**
             * Unlike the other ids this one is an int, so a value that is never set reads as 0
             * rather than null.
             */
            private int expand_company_id;

            public String getCompany_id() {
                return company_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getUser_passwd() {
                return user_passwd;
            }

            public int getExpand_company_id() {
                return expand_company_id;
            }
        }
    }
}
