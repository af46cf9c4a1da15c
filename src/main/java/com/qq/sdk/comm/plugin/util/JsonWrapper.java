/*
 * Wraps one org.json JSONObject and offers chainable put methods that skip entries with an empty
 * key, and for strings and objects also an empty value. Every constructor assigns a non-null
 * object, falling back to an empty one on null, blank or unparsable input. Each put catches
 * JSONException and prints its stack trace, so callers get a partly filled object instead of an
 * exception. The wrapped object is reachable through the public field and getJson, so changes made
 * there are seen by the wrapper.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON包装类
 * 封装org.json.JSONObject，提供带空值校验的链式JSON构建和访问能力：
 * 自动跳过null/空字符串的键和值，避免向JSON中写入无效数据
 */
public class JsonWrapper {

    // 被包装的JSON对象
    public JSONObject json;

    /**
     * 默认构造函数
     * 创建一个空的JSON对象
     */
    public JsonWrapper() {
        this.json = new JSONObject();
    }

    /**
     * 从JSON字符串构造
     * 解析JSON字符串为JSONObject。null、空白字符串或小写形式等于特定值的字符串会创建空对象，
     * 解析失败也会创建空对象并打印堆栈
     *
     * @param jsonString JSON字符串，可为空
     */
    public JsonWrapper(String jsonString) {
        boolean shouldParse = true;
        try {
            // 空字符串或空白字符串不解析，直接创建空对象
            if (jsonString == null || jsonString.trim().isEmpty()) {
                shouldParse = false;
            } else {
                // 小写形式等于特定值时也不解析
                String lower = jsonString.toLowerCase();
                String skipValue = Base64DecryptUtils.decrypt(new byte[]{}, 171);
                // Input whose lower-case form equals the decrypted marker also gets an empty
                // object instead of being parsed.
                if (lower.equals(skipValue)) {
                    shouldParse = false;
                }
            }

            if (shouldParse) {
                // Valid JSON that is not an object, such as "[1]", throws here and ends in the
                // catch block.
                this.json = new JSONObject(jsonString);
            } else {
                this.json = new JSONObject();
            }
        } catch (JSONException e) {
            // 解析失败时创建空对象而非抛出异常
            e.printStackTrace();
            // A parse failure leaves an empty object, so callers can't tell it apart from empty
            // input.
            this.json = new JSONObject();
        }
    }

    /**
     * 从已有JSONObject构造
     * 直接包装传入的JSONObject，若传入null则自动创建空对象
     *
     * @param jsonObject 已有的JSONObject实例
     */
    public JsonWrapper(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.json = new JSONObject();
        } else {
            // The caller's object is wrapped without a copy, so later puts through this wrapper
            // change it too.
            this.json = jsonObject;
        }
    }

    /**
     * 放入一个double值
     * 键非空时才写入
     *
     * @param key 键
     * @param value double值
     * @return 当前对象，支持链式调用
     */
    public JsonWrapper putDouble(String key, double value) {
        try {
            // Only null and "" are rejected; a key of " " is still written.
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // org.json rejects NaN and infinite doubles with JSONException, so such a value is
            // logged and the key stays unwritten.
            this.json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 放入一个int值
     * 键非空时才写入
     *
     * @param key 键
     * @param value int值
     * @return 当前对象，支持链式调用
     */
    public JsonWrapper putInt(String key, int value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // An existing value under the same key is replaced.
            this.json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 放入一个long值
     * 键非空时才写入
     *
     * @param key 键
     * @param value long值
     * @return 当前对象，支持链式调用
     */
    public JsonWrapper putLong(String key, long value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // The value is kept as a long, so large values keep their full precision.
            this.json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 放入一个Object值
     * 键非空且值非null时才写入
     *
     * @param key 键
     * @param value Object值
     * @return 当前对象，支持链式调用
     */
    public JsonWrapper putObject(String key, Object value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // Only Java null is skipped; JSONObject.NULL is not null, so it is written.
            if (value == null) {
                return this;
            }
            // A NaN or infinite Double passed as an Object is rejected the same way as in
            // putDouble and ends in the catch block.
            this.json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 放入一个String值
     * 键和值都非空时才写入，键或值为null/空字符串时静默忽略
     *
     * @param key 键
     * @param value String值
     * @return 当前对象，支持链式调用
     */
    public JsonWrapper putString(String key, String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // Unlike putObject, an empty string value is skipped here as well.
            if (TextUtils.isEmpty(value)) {
                return this;
            }
            this.json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 获取内部JSONObject
     *
     * @return 内部JSONObject实例
     */
    public JSONObject getJson() {
        // Returns the live object rather than a copy.
        return this.json;
    }

    /**
     * 转为JSON字符串
     *
     * @return JSON字符串
     */
    @Override
    public String toString() {
        // Produces compact JSON text without indentation.
        return this.json.toString();
    }
}
