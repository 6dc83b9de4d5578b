/*
 * Generic serializable holder: getData reads the data field, while setResult writes the separate
 * result field.
 */
package f.a.a.a.t.model;

import java.io.Serializable;

/**
 * 网络请求结果实体类
 */
public class Result <T> implements Serializable {

    public T result;

    public T data;

    public T getData() {
        return data;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
