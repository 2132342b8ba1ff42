/*
 * Single-method listener that receives a result of type T through onFinish.
 */
package com.zalvebex.dog.task;

public interface Callback<T> {

    void onFinish(T data);
}
