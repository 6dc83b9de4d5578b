/*
 * Serializable holder of one string, readable directly or through getValue.
 */
package f.a.a.a.t.model;

import java.io.Serializable;

/**
 * 网络请求结果实体类
 */
public class Payload implements Serializable {

    public String value;

    public String getValue() {
        return value;
    }
}
