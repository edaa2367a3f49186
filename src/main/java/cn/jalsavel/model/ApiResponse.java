/*
 * Holds the fields of one parsed reply. Callers fill it through the setters, test isSuccess, and
 * then read resultMap or resultList depending on the payload's shape.
 */
package cn.jalsavel.model;

import java.util.List;
import java.util.Map;

/**
 * One server reply: statusCode 8 is success, result is an object (resultMap) or an array (resultList).
 */
public class ApiResponse {
    private int statusCode;
    private String msg;
    private Map resultMap;
    private List<Map> resultList;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map getResultMap() {
        return resultMap;
    }

    public void setResultMap(Map resultMap) {
        this.resultMap = resultMap;
    }

    public List<Map> getResultList() {
        return resultList;
    }

    public void setResultList(List resultList) {
        this.resultList = resultList;
    }

    /**
     * Only 8 counts as success. Any other code is a failure, including the 0 left when statusCode
     * was never set.
     */
    public boolean isSuccess() {
        return statusCode == 8;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because string concatenation does not throw on them.
        return "ApiResponse{statusCode=" + statusCode + ", msg=" + msg + ", resultMap=" + resultMap
                + ", resultList=" + resultList + "}";
    }
}
