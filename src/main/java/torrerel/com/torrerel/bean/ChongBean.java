/*
 * Wraps the password reset reply and keeps only its num code.
 */
package torrerel.com.torrerel.bean;

/**
 * 重置密码结果，num 为 0 表示成功
 */
public class ChongBean {
    private int num;

    public int getNum() {
        return num;
    }
}
