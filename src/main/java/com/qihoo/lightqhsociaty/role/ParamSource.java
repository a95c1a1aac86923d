package com.qihoo.lightqhsociaty.role;

import java.util.Map;

/**
 * 参数来源
 *
 */
public interface ParamSource {
    /**
     * 参数集
     */
    public Map getParams();

}
