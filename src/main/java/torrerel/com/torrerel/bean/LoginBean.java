package torrerel.com.torrerel.bean;

/**
 * 单点登录结果：0 成功，10 账号错误，11 密码错误
 */
public class LoginBean {
    private int code;

    public int getCode() {
        return code;
    }
}
