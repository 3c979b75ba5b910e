package com.dalranix.core.utils;

/**
 * Receives a script's result from EvalUtil.eval as text.
 */
public interface EvalUtil$Callback {
    void onGet(String result);
}
