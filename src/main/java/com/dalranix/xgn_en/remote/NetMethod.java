package com.dalranix.xgn_en.remote;

/**
 * 网络接口定义 
 */
public interface NetMethod {
}
