/*
 * Pairs a label with an int resource id for one feature entry; both are set only through the
 * constructor, and gettu returns the id.
 */
package torrerel.com.torrerel.bean;

/**
 * 一个功能入口：名称和图标资源
 */
public class XiangmuBean {
    private String name;
    private int tu;

    public XiangmuBean(String name, int tu) {
        this.name = name;
        this.tu = tu;
    }

    public String getName() {
        return name;
    }

    public int gettu() {
        return tu;
    }
}
