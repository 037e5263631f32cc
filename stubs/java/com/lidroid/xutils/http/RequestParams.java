/* Stand-in for xUtils 2's RequestParams: the form fields (name, value), in order, of an HttpUtils request body. */
package com.lidroid.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
    }

    public List<Map.Entry<String, String>> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }
}
