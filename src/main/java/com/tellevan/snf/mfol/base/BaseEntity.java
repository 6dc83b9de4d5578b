/*
 * Serializable response wrapper, generic over the payload type T, with three separate field sets
 * for different response shapes: ResultCode/ResultMessage/Data, code/msg/data, and total/result.
 * It also carries level, totalinter and totalmoney strings. The getters and setters only read and
 * write the public fields, and nothing keeps the sets consistent, so a caller reads whichever set
 * its response fills.
 */
package com.tellevan.snf.mfol.base;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable {
    public String ResultCode;
    public String ResultMessage;
    public T Data;

    public String code;
    public String msg;
    public T data;

    public String level;
    public String totalinter;
    public String totalmoney;

    /**
     * A primitive int, so it reads 0 when never set, while the String fields stay null.
     */
    public int total;
    public T result;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalinter() {
        return totalinter;
    }

    public void setTotalinter(String totalinter) {
        this.totalinter = totalinter;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    /**
     * getmData and setmData use the capitalized Data field; getData and setData use the separate
     * lowercase data field.
     */
    public T getmData() {
        return Data;
    }

    public void setmData(T data) {
        this.Data = data;
    }
}
